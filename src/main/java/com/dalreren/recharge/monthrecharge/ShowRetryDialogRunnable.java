/*
 * Carries a dialog message and listener onto the main looper. run calls showErrorDialog there,
 * which then builds and shows the dialog directly.
 */
package com.dalreren.recharge.monthrecharge;

class ShowRetryDialogRunnable implements Runnable{
    final RechargeController controller;
    final String message;
    final RechargeController.RetryDialogListener listener;
    
    ShowRetryDialogRunnable(RechargeController controller,String message,RechargeController.RetryDialogListener listener){
        this.controller = controller;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        controller.showErrorDialog(message, listener);
    }

}
