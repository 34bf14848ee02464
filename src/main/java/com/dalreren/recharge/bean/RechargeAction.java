/*
 * Names each library action with a fixed integer code that does not depend on the order of the
 * constants.
 */
package com.dalreren.recharge.bean;

/**
 * The library's actions.
 */
public enum RechargeAction {

    MONTH_MAKE_ORDER(1),
    MONTH_ORDER_QUERY(2);

    private final int actionCode;

    RechargeAction(int actionCode) {
        this.actionCode = actionCode;
    }

    public int actionCode() {
        return actionCode;
    }
}
