/*
 * Holds an action's context, params and observers. Subclasses do their work in execute and report
 * through sendResult, which hands each result to every added observer in the order they were
 * added, on whatever thread calls it.
 */
package com.dalreren.recharge.logic;

import android.content.Context;

import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An action of the library: the caller adds its observer, then runs execute.
 */
public abstract class BaseRechargeAction {

    protected Context context;
    protected HashMap params;
    protected RechargeAction action;
    /**
     * A raw list; addObserver does not check for duplicates, so an observer added twice receives
     * each result twice.
     */
    protected ArrayList observers = new ArrayList();

    public BaseRechargeAction(Context context, HashMap params, RechargeAction action) {
        this.context = context;
        this.params = params;
        this.action = action;
    }

    public abstract void execute();

    public void addObserver(RechargeObserver observer) {
        observers.add(observer);
    }

    protected void sendResult(RechargeMsgResult result) {
        for (Object observer : observers) {
            ((RechargeObserver) observer).update(result);
        }
    }
}
