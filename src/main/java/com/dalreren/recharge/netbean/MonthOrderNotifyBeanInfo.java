package com.dalreren.recharge.netbean;

import org.json.JSONObject;

/**
 * The server's answer on a month order's result: pubStatus "0" paid, "2" processing, any other
 * unpaid.
 */
public class MonthOrderNotifyBeanInfo extends PublicResBean {

    public String userSub;
    public String tips;

    @Override
    public void parseJSON(JSONObject json) {
        // The base fields are parsed first so pubStatus is filled; keys missing from the answer
        // leave userSub and tips as empty strings.
        super.parseJSON(json);
        userSub = json.optString("userSub");
        tips = json.optString("tips");
    }
}
