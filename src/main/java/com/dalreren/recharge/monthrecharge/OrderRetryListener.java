/*
 * Reacts to the order-request retry dialog. Retry restarts the recharge with the controller's
 * current retry flag. Cancel fails the recharge through handleResult(1) with the failed order
 * result it was given.
 */
package com.dalreren.recharge.monthrecharge;

import com.dalreren.recharge.netbean.PublicResBean;

class OrderRetryListener implements RechargeController.RetryDialogListener{
    final RechargeCallbackImpl owner;
    final PublicResBean bean;
    
    OrderRetryListener(RechargeCallbackImpl owner,PublicResBean bean){
        this.owner = owner;
        this.bean = bean;
    }
    
    @Override
    public void onRetry() {
        owner.controller.startRecharge(owner.controller.retry);
    }

    @Override
    public void onCancel() {
        owner.controller.handleResult(1, bean);
    }

}
