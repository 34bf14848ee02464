package com.dalreren.recharge.bean;

import java.util.HashMap;

/**
 * One result for the library's caller: what happened (what), its error code (errType) and the
 * request's params with the result's own values (map).
 */
public class RechargeMsgResult {

    public static final String RECHARGE_WAY = "recharge_way";
    public static final String RECHARGE_MONEY_ID = "recharge_money_id";

    public HashMap map;
    public int what;
    public boolean relult;
    /**
     * Created along with every result, so errType is never null.
     */
    public RechargeErrType errType = new RechargeErrType();
    public Exception exception;

    public RechargeMsgResult(HashMap params) {
        // Copies params so that values added to a result never reach the caller's map or other
        // results; a null params gives an empty map.
        map = params == null ? new HashMap() : new HashMap(params);
    }
}
