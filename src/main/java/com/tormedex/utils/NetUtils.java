/*
 * Answers the network check by delegating to the recharge library's SystemUtils.
 */
package com.tormedex.utils;

import android.content.Context;

import com.dalreren.recharge.utils.SystemUtils;

public class NetUtils {

    /** Whether the active network is connected; the recharge library's check serves the app too. */
    public static boolean isNetworkConnected(Context context) {
        return SystemUtils.isNetworkConnected(context);
    }
}
