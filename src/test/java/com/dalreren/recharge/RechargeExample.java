/*
 * Both actions get the same params map, and each gets a fresh RecordingObserver; they run one
 * after the other. Each printed line shows what, the error code, the message and more_desc for one
 * result.
 */
package com.dalreren.recharge;

import android.content.Context;

import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;
import com.dalreren.recharge.logic.BaseRechargeAction;
import com.dalreren.recharge.monthrecharge.MonthMakeOrderAction;
import com.dalreren.recharge.monthrecharge.MonthOrderQueryAction;
import com.dalreren.recharge.stub.RechargeServerStub;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recharge library's example (mvn -q test -Dtest=RechargeExample), doing the app's part: starts
 * the recharge server's stand-in, points recharge.server at it, places a month order, runs its
 * query, and prints each result that its observer gets.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeExample {

    @Test
    public void run() throws Exception {
        RechargeServerStub server = new RechargeServerStub();
        // Must be set before execute, because RechargeNetHelper reads the property at each
        // request.
        System.setProperty("recharge.server", server.url());
        Context context = RuntimeEnvironment.getApplication();
        HashMap params = new HashMap();
        // Params are keyed by the constants RechargeMsgResult defines, plus month_direct_pay.
        params.put(RechargeMsgResult.RECHARGE_WAY, "1");
        params.put(RechargeMsgResult.RECHARGE_MONEY_ID, "month_6");
        params.put("month_direct_pay", "0");
        run(new MonthMakeOrderAction(context, params, RechargeAction.MONTH_MAKE_ORDER), RechargeAction.MONTH_MAKE_ORDER);
        run(new MonthOrderQueryAction(context, params, RechargeAction.MONTH_ORDER_QUERY), RechargeAction.MONTH_ORDER_QUERY);
        server.stop();
    }

    private static void run(BaseRechargeAction action, RechargeAction name) throws InterruptedException {
        RecordingObserver observer = new RecordingObserver(name);
        action.addObserver(observer);
        action.execute();
        // Keeps printing until 2000 ms pass with no new result, so each run lasts at least two
        // seconds after its last result.
        for (RechargeMsgResult result; (result = observer.next(2000)) != null; ) {
            // more_desc is read from each result's map and prints null when a result does not set
            // it.
            System.out.println(name + ": what=" + result.what + ", error code=" + result.errType.errCode
                    + ", message=" + result.errType.message + ", more_desc=" + result.map.get("more_desc"));
        }
    }
}
