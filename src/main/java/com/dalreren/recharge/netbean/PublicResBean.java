package com.dalreren.recharge.netbean;

import org.json.JSONObject;

/**
 * The recharge server's answer, or the error that stood in its place.
 */
public class PublicResBean {

    public String pubStatus;
    public int errorType;
    public String errorDesc;
    public String repMsg;

    /**
     * Leaves pubStatus as it was, so a bean that fails before any parse keeps it null and matches
     * no status.
     */
    public void error(int type, String desc) {
        errorType = type;
        errorDesc = desc;
    }

    public void parseJSON(JSONObject json) {
        // optString gives an empty string for a missing key.
        pubStatus = json.optString("pubStatus");
        repMsg = json.optString("repMsg");
    }
}
