/*
 * Hands the static observer and the intent's params to a RechargeController and starts the
 * recharge at once in onCreate. On onContextFinish it calls the controller's onRetry before
 * finishing.
 */
package com.dalreren.recharge.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalreren.recharge.logic.RechargeObserver;
import com.dalreren.recharge.monthrecharge.RechargeController;

import java.util.HashMap;

/**
 * Runs a month recharge with its dialogs for the observer that MonthOrderQueryAction sets, and
 * closes on a final result.
 */
public class MonthRechargeCoreActivity extends Activity implements RechargeController.RechargeFinishListener {

    /**
     * Read only in onCreate, so it must be set before this activity starts; one value serves every
     * instance.
     */
    public static RechargeObserver observer;

    RechargeController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new RechargeController(this, observer,
                (HashMap) getIntent().getSerializableExtra("params"), this);
        controller.startRecharge(false);
    }

    @Override
    public void onContextFinish() {
        controller.onRetry();
        finish();
    }
}
