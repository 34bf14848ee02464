/*
 * Decides how a monthly order continues after the network check. The way and order state from
 * params select between two paths: running a RechargeController in place, or opening
 * MonthRechargeCoreActivity. The first path is taken when month_direct_pay is "0", or when the
 * order state matches the way. Otherwise a context that is not an Activity fails with code 19.
 */
package com.dalreren.recharge.monthrecharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreren.recharge.activity.MonthRechargeCoreActivity;
import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;
import com.dalreren.recharge.logic.BaseRechargeAction;
import com.dalreren.recharge.logic.RechargeObserver;
import com.dalreren.recharge.utils.MonthRechargeWayUtils;
import com.dalreren.recharge.utils.SystemUtils;

import java.util.HashMap;

public class MonthOrderQueryAction extends BaseRechargeAction {

    public MonthOrderQueryAction(Context context, HashMap params, RechargeAction action) {
        super(context, params, action);
    }

    @Override
    public void execute() {
        RechargeMsgResult msgResult = new RechargeMsgResult(params);
        // 判断网络
        if (!SystemUtils.isNetworkConnected(context)) {
            msgResult.relult = false;
            msgResult.what = 400;
            // No network reports code 16 and stops before any flow or activity starts.
            msgResult.errType.setErrCode(action.actionCode(), 16);
            sendResult(msgResult);
            return;
        }

        String state = (String) params.get("order_state");
        boolean isUserSub = false;
        String rechargeWay = (String) params.get(RechargeMsgResult.RECHARGE_WAY);

        // Only ways 1 and 6 have a matching state. Example: way 1 with state "3", or way 6 with
        // state "2", sets isUserSub. Every other way leaves it false.
        switch (MonthRechargeWayUtils.getInt(rechargeWay))
        {
            case 1:
                isUserSub = "3".equals(state);
                break;
            case 6:
                isUserSub = "2".equals(state);
                break;
            default:
                break;
        }

        boolean goCore = false;

        // direct pay "0" or a matching order state runs the recharge flow in place
        if (TextUtils.equals((String) params.get("month_direct_pay"), "0"))
        {
            goCore = true;
        }
        else
        {
            goCore = isUserSub;
        }

        if (goCore)
        {
            // The first observer receives the results, and the finish listener releases the
            // channel task once a final result arrives. Starting with retry true means a start
            // exception fails with 13, with no retry dialog.
            flow = new RechargeController(context, (RechargeObserver) observers.get(0), params,
                    new OrderFlowFinishListener(this));
            flow.startRecharge(true);
            return;
        }
        else
        {
            // Starting an activity needs an Activity context here. Any other context reports code
            // 19 and shows nothing.
            if (context instanceof Activity)
            {
                Intent intent = new Intent(context, MonthRechargeCoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The observer goes to the activity through a static field, since the intent
                // carries only params. It is set before startActivity.
                MonthRechargeCoreActivity.observer = (RechargeObserver) observers.get(0);
                // params is passed whole as a serializable HashMap extra.
                intent.putExtra("params", params);
                context.startActivity(intent);
            }
            else
            {
                msgResult.relult = false;
                msgResult.what = 400;
                msgResult.errType.setErrCode(action.actionCode(), 19);
                sendResult(msgResult);
            }
        }
    }

    /**
     * Holds the controller for the in-place path, so OrderFlowFinishListener can release its
     * channel task. It is null until that path runs.
     */
    RechargeController flow = null;

}
