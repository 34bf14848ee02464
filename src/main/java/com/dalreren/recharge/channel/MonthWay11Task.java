/*
 * Adds no behaviour of its own: it accepts only an Activity as its context and passes everything
 * unchanged to ChannelTask.
 */
package com.dalreren.recharge.channel;

import android.app.Activity;

import java.util.HashMap;

/**
 * Recharge way 11's month order, started from an Activity.
 */
public class MonthWay11Task extends ChannelTask {

    public MonthWay11Task(Activity activity, String rechargeWay, HashMap params, HashMap commonParams,
            RechargeCallback callback) {
        super(activity, rechargeWay, params, commonParams, callback);
    }
}
