package com.dalreren.recharge.channel;

import com.dalreren.recharge.netbean.MonthOrderNotifyBeanInfo;
import com.dalreren.recharge.netbean.PublicResBean;

/**
 * What a channel task reports while a month order runs.
 */
public abstract class RechargeCallback {

    /** The order is placed and waits for payment. */
    public abstract void onPending();

    /** The order is still being processed. */
    public abstract void onStatusChanged(int status, String errMsg);

    /** The order is paid. */
    public abstract void onOrderNotify(MonthOrderNotifyBeanInfo info);

    /** The order could not be placed. */
    public abstract void onOrderRequestFailed(PublicResBean result);

    /** The order was still processing at the last ask; rechargeOrderInfo is the placed order. */
    public abstract void onNotifyInfo(PublicResBean result, String rechargeOrderInfo);

    /** The order ended unpaid, or its result could not be had. */
    public abstract void onResult(PublicResBean result);
}
