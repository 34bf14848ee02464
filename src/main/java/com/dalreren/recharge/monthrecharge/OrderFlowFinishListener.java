/*
 * Called when the flow reports a final result. It releases that flow's channel task through
 * onRetry, and does nothing when no flow is set.
 */
package com.dalreren.recharge.monthrecharge;

class OrderFlowFinishListener implements RechargeController.RechargeFinishListener{

    final MonthOrderQueryAction owner;
    
    OrderFlowFinishListener(MonthOrderQueryAction owner){
        this.owner = owner;
    }
    
    @Override
    public void onContextFinish() {
        if (owner.flow != null) {
            owner.flow.onRetry();
        }
    }

}
