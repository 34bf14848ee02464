/*
 * Drives the month order-query flow from end to end: MonthOrderQueryAction, RechargeController and
 * MonthRechargeCoreActivity all report into one RecordingObserver. They work against a local
 * recharge server, and the order state marked on that server decides its answer. Tests take
 * results off the observer in the order they arrive, so a leading 206 must be read before the
 * final result. Tests that need dialogs build the core activity directly and click through its
 * dialogs, idling the main looper as they wait.
 */
package com.dalreren.recharge.monthrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalreren.recharge.RecordingObserver;
import com.dalreren.recharge.activity.MonthRechargeCoreActivity;
import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;
import com.dalreren.recharge.channel.ChannelTask;
import com.dalreren.recharge.stub.RechargeServerStub;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeFlowTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty observer.
     */
    private final RecordingObserver observer = new RecordingObserver(RechargeAction.MONTH_ORDER_QUERY);
    private RechargeServerStub server;

    @Before
    public void startServer() throws Exception {
        server = new RechargeServerStub();
        // Every test gets a fresh server, so the first order placed in a test is always M1.
        System.setProperty("recharge.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static HashMap params(String way, String moneyId, String key, String value) {
        HashMap params = new HashMap();
        params.put(RechargeMsgResult.RECHARGE_WAY, way);
        params.put(RechargeMsgResult.RECHARGE_MONEY_ID, moneyId);
        params.put(key, value);
        return params;
    }

    /**
     * Returns the action so that a test can reach its flow afterwards.
     */
    private MonthOrderQueryAction query(Context from, HashMap params) {
        MonthOrderQueryAction action = new MonthOrderQueryAction(from, params, RechargeAction.MONTH_ORDER_QUERY);
        action.addObserver(observer);
        action.execute();
        return action;
    }

    private Activity core(HashMap params) {
        // Assigned before the activity is built, because setup() runs its creation at once and any
        // result it reports must reach this test's observer.
        MonthRechargeCoreActivity.observer = observer;
        Intent intent = new Intent(context, MonthRechargeCoreActivity.class);
        // With null the intent carries no params, the case wayThatStartsNoChannelGives304OrFails
        // uses.
        if (params != null) {
            intent.putExtra("params", params);
        }
        return Robolectric.buildActivity(MonthRechargeCoreActivity.class, intent).setup().get();
    }

    private static AlertDialog dialogAfter(AlertDialog previous) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper so posted work
        // can show a dialog, until the latest dialog differs from previous; pass null to wait for
        // the first one.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == previous; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(previous, dialog);
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void assertResult(int what, int errCode, RechargeMsgResult result) {
        assertEquals(what, result.what);
        assertEquals(errCode, result.errType.errCode);
    }

    @Test
    public void paidOrderGives200WithUserOrderRecord() throws Exception {
        // Orders for m1 report "0", so the server answers with userSub "M1:m1", which comes back
        // as month_user_order_record.
        server.markOrders("m1", "0");
        query(context, params("1", "m1", "order_state", "3"));
        assertEquals(206, observer.next().what);
        RechargeMsgResult paid = observer.next();
        assertResult(200, 0, paid);
        assertEquals("M1:m1", paid.map.get("month_user_order_record"));
        assertEquals("(1)", paid.map.get("more_desc"));
    }

    @Test
    public void unpaidOrderGives22WithTips() throws Exception {
        // With no mark, the server's default state "1" reports the order as unpaid, and its tips
        // text becomes the error message.
        query(context, params("6", "m1", "order_state", "2"));
        assertEquals(206, observer.next().what);
        RechargeMsgResult unpaid = observer.next();
        assertResult(400, 22, unpaid);
        assertEquals("订单未支付", unpaid.errType.message);
    }

    @Test
    public void processingOrderReportsStatusThenNotifyInfoToItsOwnObserver() throws Exception {
        server.markOrders("m1", "2");
        query(context, params("14", "m1", "month_direct_pay", "0"));
        assertEquals(206, observer.next().what);
        // a later controller, built while this flow runs, has an observer of its own
        new RechargeController(context, new RecordingObserver(RechargeAction.MONTH_ORDER_QUERY), null, null);
        // Each of the NOTIFY_TRIES polls sees state "2" and yields a 204 carrying the server's
        // processing tips; only after the last one does 207 bring the order info.
        for (int i = 0; i < ChannelTask.NOTIFY_TRIES; i++) {
            RechargeMsgResult changed = observer.next();
            assertEquals(204, changed.what);
            assertEquals("2", changed.map.get("status_change"));
            assertEquals("订单处理中", changed.map.get("status_change_msg"));
        }
        RechargeMsgResult info = observer.next();
        assertEquals(207, info.what);
        assertTrue(((String) info.map.get("month_notify_orderinfo")).contains("\"orderId\":\"M1\""));
    }

    @Test
    public void wayThatStartsNoChannelGives304OrFails() throws Exception {
        // Each query here yields exactly one result, so each assertion pairs with the call just
        // above it.
        query(context, params("13", "m1", "month_direct_pay", "0"));
        assertEquals(304, observer.next().what);
        query(context, params("5", "m1", "month_direct_pay", "0"));
        assertResult(400, 23, observer.next());
        // A core activity started without params finishes itself and reports 23.
        assertTrue(core(null).isFinishing());
        assertResult(400, 23, observer.next());
        // a start exception in place, where no retry dialog is offered
        new RechargeController(context, observer, params("x", "m1", "month_direct_pay", "0"), null).startRecharge(true);
        assertResult(400, 13, observer.next());
        query(context, params("10", "m1", "month_direct_pay", "0"));
        assertResult(400, 13, observer.next());
    }

    @Test
    public void retryDropsTaskAndReleasedTaskReportsNothingMore() throws Exception {
        server.markOrders("m1", "2");
        MonthOrderQueryAction action = query(context, params("1", "m1", "month_direct_pay", "0"));
        assertEquals(206, observer.next().what);
        assertEquals(204, observer.next().what);
        // onCancel keeps returning the same running task; only onRetry clears it, after which it
        // gives null.
        ChannelTask task = action.flow.onCancel();
        assertNotNull(task);
        assertSame(task, action.flow.onCancel());
        action.flow.onRetry();
        assertNull(action.flow.onCancel());
        // Waits longer than all the notify polls together would take, so a released task that
        // still reported would show up here.
        assertNull(observer.next(ChannelTask.NOTIFY_TRIES * ChannelTask.NOTIFY_INTERVAL_MS + 500));
    }

    @Test
    public void failedOrderRequestOffersRetryThenReportsServerFailure() throws Exception {
        // An empty money id makes the server refuse the order, which opens the first dialog.
        Activity activity = core(params("2", "", "month_direct_pay", "1"));
        AlertDialog dialog = dialogAfter(null);
        // The negative button retries, which fails the same way and opens a fresh dialog; the
        // positive button then gives up.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog = dialogAfter(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RechargeMsgResult failed = observer.next();
        // The server's repMsg comes through as the error message.
        assertResult(400, 22, failed);
        assertEquals("缺少包月计费点", failed.errType.message);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startExceptionOffersRetryAndCancelGives23() throws Exception {
        // Way "x" throws while starting, which here brings up a retry dialog instead of failing at
        // once.
        Activity activity = core(params("x", "m1", "month_direct_pay", "1"));
        AlertDialog dialog = dialogAfter(null);
        assertEquals("充值过程出现异常，是否重试？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog = dialogAfter(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertResult(400, 23, observer.next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queryOpensCoreActivityFromActivityOnly() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap params = params("2", "m1", "month_direct_pay", "1");
        query(from, params);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MonthRechargeCoreActivity.class.getName(), started.getComponent().getClassName());
        // The params map travels as the "params" extra, and the observer travels through the
        // static MonthRechargeCoreActivity.observer.
        assertEquals(params, started.getSerializableExtra("params"));
        assertSame(observer, MonthRechargeCoreActivity.observer);

        // The same params sent from the application context rather than an activity give 19.
        query(context, params);
        assertResult(400, 19, observer.next());

        // The network is cut last and left cut; a caller that is an activity then gets 16 instead
        // of the core activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        query(from, params);
        assertResult(400, 16, observer.next());
    }
}
