/*
 * Adds no behaviour of its own: it takes an Activity rather than any Context and passes it, with
 * the other arguments, to ChannelTask.
 */
package com.dalreren.recharge.channel;

import android.app.Activity;

import java.util.HashMap;

/**
 * Recharge way 10's month order, started from an Activity.
 */
public class MonthWay10Task extends ChannelTask {

    public MonthWay10Task(Activity activity, String rechargeWay, HashMap params, HashMap commonParams,
            RechargeCallback callback) {
        super(activity, rechargeWay, params, commonParams, callback);
    }
}
