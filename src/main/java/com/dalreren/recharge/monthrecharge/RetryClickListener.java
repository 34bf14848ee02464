/*
 * Handles the retry dialog's retry button, which showErrorDialog binds as the negative button: it
 * dismisses the dialog, then calls the listener's onRetry to start again.
 */
package com.dalreren.recharge.monthrecharge;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final RechargeController controller;
    final RechargeController.RetryDialogListener listener;
    
    RetryClickListener(RechargeController controller,RechargeController.RetryDialogListener listener){
        this.controller = controller;
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onRetry();
    }

}
