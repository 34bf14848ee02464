/*
 * Reacts to the exception retry dialog. Retry calls startRecharge with the same retry flag; the
 * dialog only opens when that flag is false, so a second exception opens it again. Cancel fails
 * the recharge with code 23 through handleResult(1).
 */
package com.dalreren.recharge.monthrecharge;

import com.dalreren.recharge.netbean.PublicResBean;

class ExceptionRetryListener implements RechargeController.RetryDialogListener{

    final RechargeController controller;
    
    ExceptionRetryListener(RechargeController controller){
        this.controller = controller;
    }
    
    @Override
    public void onRetry() {
        controller.startRecharge(controller.retry);
    }

    @Override
    public void onCancel() {
        PublicResBean orderResult = new PublicResBean();
        orderResult.error(23, "重试取消");
        controller.handleResult(1, orderResult);
    }

}
