/*
 * Checks what MonthMakeOrderAction reports to an observer for one month order, against a fresh
 * local recharge server that each test starts and stops. makeOrder runs the action for a money id
 * and returns the first result a RecordingObserver catches. A success has what 200 and errCode 0.
 * Every failure has what 400, its own error code and the make-order action's code, which
 * assertFailed checks together.
 */
package com.dalreren.recharge.monthrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.dalreren.recharge.RecordingObserver;
import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;
import com.dalreren.recharge.stub.RechargeServerStub;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonthMakeOrderActionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private RechargeServerStub server;

    @Before
    public void startServer() throws Exception {
        server = new RechargeServerStub();
        // Set before any action runs, so each test talks to its own server that holds no orders
        // yet; failuresGiveTheirCodes points it elsewhere later.
        System.setProperty("recharge.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RechargeMsgResult makeOrder(String moneyId) throws InterruptedException {
        HashMap params = new HashMap();
        params.put(RechargeMsgResult.RECHARGE_MONEY_ID, moneyId);
        MonthMakeOrderAction action = new MonthMakeOrderAction(context, params, RechargeAction.MONTH_MAKE_ORDER);
        RecordingObserver observer = new RecordingObserver(RechargeAction.MONTH_MAKE_ORDER);
        action.addObserver(observer);
        action.execute();
        return observer.next(10);
    }

    private static void assertFailed(int errCode, RechargeMsgResult result) {
        assertEquals(400, result.what);
        assertEquals(errCode, result.errType.errCode);
        assertEquals(RechargeAction.MONTH_MAKE_ORDER.actionCode(), result.errType.actionCode);
    }

    @Test
    public void placedOrderGives200WithServerAnswer() throws Exception {
        RechargeMsgResult result = makeOrder("m1");
        assertEquals(200, result.what);
        assertEquals(0, result.errType.errCode);
        // The server answers a placed order with the posted form plus pubStatus "0" and an order
        // id, so the money id that was sent comes back inside recharge_list_json.
        assertTrue((String) result.map.get("recharge_list_json"), ((String) result.map.get("recharge_list_json"))
                .contains("\"moneyId\":\"m1\""));
    }

    @Test
    public void failuresGiveTheirCodes() throws Exception {
        // The active network is saved here and put back after this step, so the later steps can
        // reach a server again.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFailed(16, makeOrder("m1"));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // ADB switched on gives 21; it is switched off right after, because the following requests
        // must pass that check.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertFailed(21, makeOrder("m1"));
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);

        // An empty money id makes the server refuse with pubStatus "1", which becomes error 13
        // with that status in more_desc.
        RechargeMsgResult refused = makeOrder("");
        assertFailed(13, refused);
        assertEquals("下订单异常,pubStatus=1", refused.map.get("more_desc"));

        // A page that answers 200 with HTML instead of JSON gives 12.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        page.start();
        System.setProperty("recharge.server", "http://127.0.0.1:" + page.getAddress().getPort());
        assertFailed(12, makeOrder("m1"));
        page.stop(0);

        // recharge.server still names the stopped page's port, so this request cannot connect and
        // gives 14; this step must stay after page.stop.
        assertFailed(14, makeOrder("m1"));
    }
}
