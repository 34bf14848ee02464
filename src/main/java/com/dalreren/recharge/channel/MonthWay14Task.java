/*
 * Adds no behaviour of its own: it passes the context, the way, the maps and the callback straight
 * to ChannelTask.
 */
package com.dalreren.recharge.channel;

import android.content.Context;

import java.util.HashMap;

/**
 * Recharge way 14's month order.
 */
public class MonthWay14Task extends ChannelTask {

    public MonthWay14Task(Context context, String rechargeWay, HashMap params, HashMap commonParams,
            RechargeCallback callback) {
        super(context, rechargeWay, params, commonParams, callback);
    }
}
