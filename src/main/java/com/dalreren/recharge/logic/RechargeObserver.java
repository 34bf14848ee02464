/*
 * The contract for one action: update receives each result in turn, and getAction names the action
 * being observed.
 */
package com.dalreren.recharge.logic;

import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;

/**
 * Implemented by the library's caller: receives an action's results.
 */
public interface RechargeObserver {

    void update(RechargeMsgResult result);

    RechargeAction getAction();
}
