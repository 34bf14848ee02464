/*
 * Places a monthly order and sends one result for every path that is handled. The checks run in
 * order: network first, then the environment check, then the order request through
 * RechargeLibUtils. The reply is parsed into a PublicResBean. A pubStatus of "0" reports what 200
 * with the raw JSON, and anything else reports code 13. Request and parse exceptions map to codes
 * 14 and 12.
 */
package com.dalreren.recharge.monthrecharge;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;
import com.dalreren.recharge.logic.BaseRechargeAction;
import com.dalreren.recharge.net.RechargeLibUtils;
import com.dalreren.recharge.net.RechargeNetHelper;
import com.dalreren.recharge.net.core.HttpRequestException;
import com.dalreren.recharge.netbean.PublicResBean;
import com.dalreren.recharge.utils.SystemUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包月下订单
 * ***/
public class MonthMakeOrderAction extends BaseRechargeAction {

    public MonthMakeOrderAction(Context context, HashMap params, RechargeAction action) {
        super(context, params, action);
    }

    @Override
    public void execute() {
        RechargeMsgResult msgResult = new RechargeMsgResult(params);

        // No network fails at once with code 16, and no request is made.
        if (!SystemUtils.isNetworkConnected(context)) {
            msgResult.relult = false;
            msgResult.what = 400;
            msgResult.errType.setErrCode(action.actionCode(), 16);
            sendResult(msgResult);
            return;
        }

        try {
            // An unsafe environment fails with code 21 before any order is placed.
            boolean safe = EnvironmentChecker.isSafe(context, params);
            if (!safe) {
                msgResult.relult = false;
                msgResult.what = 400;
                msgResult.errType.setErrCode(action.actionCode(), 21);
                sendResult(msgResult);
                return;
            }

            // moneyId and isSafe may be null if params lacks them; they are passed on unchecked.
            String moneyId = (String) params.get(RechargeMsgResult.RECHARGE_MONEY_ID);

            String isSafe = (String) params.get("month_is_safe");

            String json = RechargeLibUtils.getInstance(context).monthMakeOrderBeanInfo(moneyId,
                    RechargeNetHelper.getCommonParams(), isSafe);
            String tips = null;
            boolean success = false;
            // An empty or null reply skips parsing and leaves tips for the failure path below.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                PublicResBean result = new PublicResBean();
                result.parseJSON(jsonObject);

                // Only the exact string "0" counts as success. The full JSON goes to the observer
                // under recharge_list_json, and success stops the failure report below.
                if ("0".equals(result.pubStatus)) {
                    msgResult.relult = true;
                    msgResult.what = 200;
                    msgResult.map.put("recharge_list_json", json);
                    msgResult.errType.setErrCode(action.actionCode(), 0);
                    sendResult(msgResult);
                    success = true;
                }
                else {
                    tips = "下订单异常,pubStatus=" + result.pubStatus;
                }
            }else{
                tips = "下订单异常,数据为空";
            }

            // Example: pubStatus "5" gives code 13 with more_desc ending in pubStatus=5, and an
            // empty reply gives code 13 with the empty-data tip.
            if(!success){
                msgResult.relult = true;
                msgResult.what = 400;
                msgResult.errType.setErrCode(action.actionCode(), 13);
                if (!TextUtils.isEmpty(tips)) {
                    msgResult.map.put("more_desc", tips);
                }
                sendResult(msgResult);
            }

        } catch (HttpRequestException e) {
            // The HttpRequestException comes from the order request and is reported as code 14
            // with the exception attached.
            msgResult.relult = false;
            msgResult.what = 400;
            msgResult.errType.setErrCode(action.actionCode(), 14);
            msgResult.exception = e;
            sendResult(msgResult);
        } catch (JSONException e) {
            // The JSONException comes from new JSONObject on a reply that is not valid JSON, and
            // is reported as code 12. Other exceptions are not caught here.
            msgResult.relult = false;
            msgResult.what = 400;
            msgResult.errType.setErrCode(action.actionCode(), 12);
            msgResult.exception = e;
            sendResult(msgResult);
        }
    }
}
