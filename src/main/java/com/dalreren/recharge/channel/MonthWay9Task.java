/*
 * Adds no behaviour of its own: every argument goes unchanged to ChannelTask, which runs the whole
 * order flow.
 */
package com.dalreren.recharge.channel;

import android.content.Context;

import java.util.HashMap;

/**
 * Recharge way 9's month order.
 */
public class MonthWay9Task extends ChannelTask {

    public MonthWay9Task(Context context, String rechargeWay, HashMap params, HashMap commonParams,
            RechargeCallback callback) {
        super(context, rechargeWay, params, commonParams, callback);
    }
}
