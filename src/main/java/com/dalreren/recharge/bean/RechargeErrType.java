/*
 * Carries an action code, an error code and an optional message, all filled together by
 * setErrCode.
 */
package com.dalreren.recharge.bean;

/**
 * The error code of a result, with the action that gave it and a message for the user.
 */
public class RechargeErrType {

    public int actionCode;
    public int errCode;
    public String message;

    public void setErrCode(int actionCode, int errCode) {
        // The short form always clears any earlier message to null.
        setErrCode(actionCode, errCode, null);
    }

    public void setErrCode(int actionCode, int errCode, String message) {
        this.actionCode = actionCode;
        this.errCode = errCode;
        this.message = message;
    }
}
