/*
 * Starts the way 2 monthly recharge on a separate thread. run constructs the channel task from the
 * controller's shared state, stores it as the controller's channelTask, and starts it with the
 * money id, common params, safe flag and observer. If either step throws, the controller decides
 * between showing the retry dialog and failing the recharge.
 */
package com.dalreren.recharge.monthrecharge;

import com.dalreren.recharge.channel.MonthWay2Task;
import com.dalreren.recharge.net.RechargeNetHelper;
import com.dalreren.recharge.utils.PayLog;

class ChannelStartThreadWay2 extends Thread{
    final RechargeController controller;
    final String moneyId;
    final String isSafe;
    
    ChannelStartThreadWay2(RechargeController controller,String moneyId,String isSafe){
        this.controller = controller;
        this.moneyId = moneyId;
        this.isSafe = isSafe;
    }
    
    @Override
    public void run() {
        try {
            // Written to the controller first, so releasing through onRetry finds this task.
            controller.channelTask = new MonthWay2Task(controller.context, controller.rechargeWay, controller.params,
                    RechargeNetHelper.getCommonParams(), controller.callback);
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
