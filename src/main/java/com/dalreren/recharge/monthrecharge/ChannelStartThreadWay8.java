/*
 * Starts the way 8 monthly recharge on a new thread, with a task that needs an Activity. run
 * builds the task, stores it on the controller and calls recharge with the money id, common
 * params, safe flag and observer.
 */
package com.dalreren.recharge.monthrecharge;

import android.app.Activity;

import com.dalreren.recharge.channel.MonthWay8Task;
import com.dalreren.recharge.net.RechargeNetHelper;
import com.dalreren.recharge.utils.PayLog;

class ChannelStartThreadWay8 extends Thread{

    final RechargeController controller;
    final String moneyId;
    final String isSafe;
    
    ChannelStartThreadWay8(RechargeController controller,String moneyId,String isSafe){
        this.controller = controller;
        this.moneyId = moneyId;
        this.isSafe = isSafe;
    }
    
    @Override
    public void run() {
        try {
            // A context that is not an Activity throws ClassCastException here, which the catch
            // below handles like any other start failure.
            controller.channelTask = new MonthWay8Task((Activity) controller.context, controller.rechargeWay,
                    controller.params, RechargeNetHelper.getCommonParams(), controller.callback);
            controller.channelTask.recharge(moneyId, RechargeNetHelper.getCommonParams(), isSafe,
                    controller.observer);
        } catch (Exception e) {
            PayLog.printStackTrace(e);
            // When retry is false, the retry dialog is offered, posted to the main thread by
            // showErrorDialog. Otherwise handleResult(1, null) reports failure 13.
            if (!controller.retry) {
                controller.retryAfterException();
            } else {
                controller.handleResult(1, null);
            }
        }
    }

}
