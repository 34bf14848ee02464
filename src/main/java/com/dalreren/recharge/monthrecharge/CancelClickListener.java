/*
 * Handles the retry dialog's cancel button, which showErrorDialog binds as the positive button: it
 * dismisses the dialog first, then hands the choice to the listener's onCancel.
 */
package com.dalreren.recharge.monthrecharge;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RechargeController controller;
    final RechargeController.RetryDialogListener listener;
    
    CancelClickListener(RechargeController controller,RechargeController.RetryDialogListener listener) {
        this.controller = controller;
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onCancel();
    }

}
