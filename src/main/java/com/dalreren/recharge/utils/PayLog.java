/*
 * Logs an exception with its stack trace at error level, under the tag PayLog.
 */
package com.dalreren.recharge.utils;

import android.util.Log;

public class PayLog {

    public static void printStackTrace(Exception e) {
        Log.e("PayLog", e.toString(), e);
    }
}
