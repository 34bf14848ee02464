/*
 * The order flow lives here; subclasses only pass a context and a recharge way to the constructor.
 * recharge() tags commonParams with the way and starts a thread running runOrder, which uses
 * RechargeLibUtils to place the order and then ask for its result. Each answer is parsed into a
 * PublicResBean or a MonthOrderNotifyBeanInfo. At most one ending callback is made per run, and
 * release() from any thread stops all later callbacks.
 */
package com.dalreren.recharge.channel;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.recharge.logic.RechargeObserver;
import com.dalreren.recharge.net.RechargeLibUtils;
import com.dalreren.recharge.net.core.HttpRequestException;
import com.dalreren.recharge.netbean.MonthOrderNotifyBeanInfo;
import com.dalreren.recharge.netbean.PublicResBean;
import com.dalreren.recharge.utils.PayLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recharge way's month order: places the order, then asks for its result a few times, and
 * reports each step to the callback. The flow runs on a thread of its own; a released task reports
 * nothing more.
 */
public abstract class ChannelTask {

    /** How often the order's result is asked for, and how long apart. */
    public static final int NOTIFY_TRIES = 3;
    public static final long NOTIFY_INTERVAL_MS = 300;

    final Context context;
    final String rechargeWay;
    final RechargeCallback callback;
    /**
     * Volatile because release() runs on the caller's thread while the worker thread reads the
     * flag between steps.
     */
    volatile boolean released = false;

    public ChannelTask(Context context, String rechargeWay, HashMap params, HashMap commonParams,
            RechargeCallback callback) {
        this.context = context;
        this.rechargeWay = rechargeWay;
        this.callback = callback;
    }

    public void recharge(final String moneyId, final HashMap commonParams, final String isSafe,
            RechargeObserver observer) {
        // Writes into the caller's own map before the thread starts, so the way goes with every
        // request of this run.
        commonParams.put("way", rechargeWay);
        // Every callback below runs on this worker thread, not on the thread that called recharge.
        new Thread() {

            @Override
            public void run() {
                try {
                    runOrder(moneyId, commonParams, isSafe);
                } catch (InterruptedException e) {
                    // Only Thread.sleep throws this, so an interrupted wait ends the run with no
                    // further callback.
                    PayLog.printStackTrace(e);
                }
            }
        }.start();
    }

    public void release() {
        released = true;
    }

    void runOrder(String moneyId, HashMap commonParams, String isSafe) throws InterruptedException {
        RechargeLibUtils net = RechargeLibUtils.getInstance(context);
        PublicResBean order = new PublicResBean();
        String orderJson = null;
        String orderId = null;
        try {
            orderJson = net.monthMakeOrderBeanInfo(moneyId, commonParams, isSafe);
            // An empty answer skips parsing and leaves pubStatus null, which the check below
            // treats as a failed order.
            if (!TextUtils.isEmpty(orderJson)) {
                JSONObject json = new JSONObject(orderJson);
                order.parseJSON(json);
                orderId = json.optString("orderId");
            }
        } catch (HttpRequestException e) {
            // 14 marks a failed request and 12 an answer that is not valid JSON; both leave
            // pubStatus null.
            order.error(14, e.getMessage());
        } catch (JSONException e) {
            order.error(12, e.getMessage());
        }
        // Any status but "0" ends the run here, and a released task ends without reporting.
        if (!"0".equals(order.pubStatus)) {
            if (!released) {
                callback.onOrderRequestFailed(order);
            }
            return;
        }
        if (released) {
            return;
        }
        callback.onPending();
        // tries counts asks from 1. Example: with NOTIFY_TRIES 3 and three "2" answers,
        // onStatusChanged is called three times, the thread sleeps twice for 600 ms in all, and
        // the third ask ends in onNotifyInfo with the placed order's JSON.
        for (int tries = 1; ; tries++) {
            MonthOrderNotifyBeanInfo info = new MonthOrderNotifyBeanInfo();
            try {
                info.parseJSON(new JSONObject(net.monthOrderNotifyBeanInfo(orderId, commonParams)));
            } catch (HttpRequestException e) {
                info.error(14, e.getMessage());
            } catch (JSONException e) {
                info.error(12, e.getMessage());
            }
            // Checked after the network call, which can block for a long time, so a release made
            // during that call still silences the result.
            if (released) {
                return;
            }
            if ("0".equals(info.pubStatus)) {
                callback.onOrderNotify(info);
                return;
            }
            // Any status other than "0" and "2", including null after an error, is final and goes
            // to onResult.
            if (!"2".equals(info.pubStatus)) {
                callback.onResult(info);
                return;
            }
            callback.onStatusChanged(2, info.tips);
            if (tries == NOTIFY_TRIES) {
                callback.onNotifyInfo(info, orderJson);
                return;
            }
            Thread.sleep(NOTIFY_INTERVAL_MS);
        }
    }
}
