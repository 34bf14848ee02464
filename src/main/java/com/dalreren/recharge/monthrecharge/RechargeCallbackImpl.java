/*
 * Maps channel task callbacks onto handleResult types: pending is 2, a status change 4, an order
 * notice 0, notify info 3 and a final result 1. Status and notify data are written into the shared
 * params before handleResult runs, because handleResult builds its RechargeMsgResult from params.
 * A failed order request opens a retry dialog instead of reporting.
 */
package com.dalreren.recharge.monthrecharge;

import com.dalreren.recharge.channel.RechargeCallback;
import com.dalreren.recharge.netbean.MonthOrderNotifyBeanInfo;
import com.dalreren.recharge.netbean.PublicResBean;

class RechargeCallbackImpl extends RechargeCallback{

    final RechargeController controller;
    
    RechargeCallbackImpl(RechargeController controller){
        this.controller = controller;
    }
    
    @Override
    public void onPending() {
        controller.handleResult(2, null);
    }

    @Override
    public void onStatusChanged(int status, String errMsg) {
        // The status is stored as text, so 3 becomes "3".
        controller.params.put("status_change", "" + status);
        controller.params.put("status_change_msg", errMsg);
        controller.handleResult(4, null);
    }

    @Override
    public void onOrderNotify(MonthOrderNotifyBeanInfo info) {
        controller.handleResult(0, info);
    }

    @Override
    public void onOrderRequestFailed(PublicResBean result) {
        // showErrorDialog may be called here from any thread; it moves itself to the main thread.
        controller.showErrorDialog("订单请求失败，是否重试？", new OrderRetryListener(this,result));
    }

    @Override
    public void onNotifyInfo(PublicResBean result,String rechargeOrderInfo) {
        // Put into params first, so the type 3 result built next sees it.
        controller.params.put("month_notify_orderinfo", rechargeOrderInfo);
        controller.handleResult(3, result);
    }

    @Override
    public void onResult(PublicResBean result) {
        controller.handleResult(1, result);
    }

}
