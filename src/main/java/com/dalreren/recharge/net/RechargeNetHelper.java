/*
 * Both methods are static and read their values at the moment they are called.
 */
package com.dalreren.recharge.net;

import android.os.Build;

import java.util.HashMap;

/**
 * Where the recharge server is, and what every request to it carries.
 */
public class RechargeNetHelper {

    /** The recharge server's address, such as http://host:port, from the system property recharge.server. */
    public static String getServerUrl() {
        return System.getProperty("recharge.server");
    }

    /**
     * Builds a new map on each call, so callers such as ChannelTask can add keys without affecting
     * later requests.
     */
    public static HashMap getCommonParams() {
        HashMap params = new HashMap();
        params.put("model", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        return params;
    }
}
