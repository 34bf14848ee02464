/*
 * Reads one global system setting and turns it into a yes-or-no answer.
 */
package com.dalreren.recharge.monthrecharge;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;

/**
 * Whether the phone is safe to pay from.
 */
public class EnvironmentChecker {

    /** False while USB debugging is on. */
    public static boolean isSafe(Context context, HashMap params) {
        // With no stored ADB_ENABLED value the default 0 applies, so the phone then counts as
        // safe.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 0;
    }
}
