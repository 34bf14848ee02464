/*
 * Starts the way 6 monthly recharge on a new thread. run builds the channel task from the
 * controller's context, way, params, common params and callback, keeps it as the controller's
 * channelTask and starts recharge with the money id and safe flag. The task reports through the
 * controller's callback and observer. A thrown exception goes to the controller's retry handling.
 */
package com.dalreren.recharge.monthrecharge;

import com.dalreren.recharge.channel.MonthWay6Task;
import com.dalreren.recharge.net.RechargeNetHelper;
import com.dalreren.recharge.utils.PayLog;

class ChannelStartThreadWay6 extends Thread{
    final RechargeController controller;
    final String moneyId;
    final String isSafe;
    
    ChannelStartThreadWay6(RechargeController controller,String moneyId,String isSafe){
        this.controller = controller;
        this.moneyId = moneyId;
        this.isSafe = isSafe;
    }
    
    @Override
    public void run() {
        try {
            // Kept on the controller so a later onRetry can release this task.
            controller.channelTask = new MonthWay6Task(
                    controller.context, controller.rechargeWay, 
                    controller.params, RechargeNetHelper.getCommonParams(), controller.callback);
            controller.channelTask.recharge(moneyId, RechargeNetHelper.getCommonParams(), isSafe, controller.observer);
        } catch (Exception e) {
            PayLog.printStackTrace(e);
            // Offers the retry dialog unless the controller is in retry mode, which fails with 13.
            // showErrorDialog moves it to the main thread.
            if (!controller.retry) {
                controller.retryAfterException();
            } else {
                controller.handleResult(1, null);
            }
        }
    }

}
