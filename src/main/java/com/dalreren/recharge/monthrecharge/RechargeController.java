/*
 * Drives one monthly recharge. startRecharge reads the way, money id and safe flag from params and
 * starts the matching channel task, on a new thread for most ways and on the calling thread for
 * ways 10 to 12. Tasks report through callback, and handleResult turns each outcome into one
 * RechargeMsgResult for the observer. Final outcomes also tell the finish listener. Start
 * exceptions either open a retry dialog on the main thread or fail at once, depending on the retry
 * flag. The fields channelTask, retry, rechargeWay and params are read and written by the channel
 * threads and callbacks as well as by this class.
 */
package com.dalreren.recharge.monthrecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalreren.recharge.bean.RechargeMsgResult;
import com.dalreren.recharge.channel.ChannelTask;
import com.dalreren.recharge.channel.MonthWay10Task;
import com.dalreren.recharge.channel.MonthWay11Task;
import com.dalreren.recharge.channel.MonthWay12Task;
import com.dalreren.recharge.channel.RechargeCallback;
import com.dalreren.recharge.logic.RechargeObserver;
import com.dalreren.recharge.net.RechargeNetHelper;
import com.dalreren.recharge.netbean.MonthOrderNotifyBeanInfo;
import com.dalreren.recharge.netbean.PublicResBean;
import com.dalreren.recharge.utils.MonthRechargeWayUtils;
import com.dalreren.recharge.utils.PayLog;

import java.util.HashMap;

public class RechargeController {

    /**
     * This controller's own observer, so a later controller leaves it alone. The channel threads
     * and tasks read it from here.
     */
    public RechargeObserver observer = null;

    /**
     * Read from params on each startRecharge that has non-null params, and appended as "(way)" to
     * result descriptions. It stays null until then, and no suffix is added while it is empty.
     */
    String             rechargeWay     = null;
    /**
     * Bound to the main looper, so a channel thread can post the retry dialog there.
     */
    Handler            mainHandler     = null;
    Context            context         = null;
    HashMap            params          = null;
    /**
     * The current task, set by a channel thread, or on the calling thread for ways 10 to 12.
     * onRetry releases and clears it, and onCancel returns it.
     */
    ChannelTask        channelTask     = null;
    /**
     * Set on every startRecharge call. When true, an exception while starting a channel shows no
     * dialog and is reported as failure 13 through handleResult(1).
     */
    boolean            retry           = false;
    /**
     * Created with the controller, so every task this controller starts reports back to it.
     */
    RechargeCallback   callback        = new RechargeCallbackImpl(this);
    /**
     * May be null, in which case notifyFinish does nothing.
     */
    RechargeFinishListener finishListener = null;

    public RechargeController(Context context, RechargeObserver observer,
            HashMap params, RechargeFinishListener finishListener) {
        this.context = context;
        this.params = params;
        this.finishListener = finishListener;
        this.observer = observer;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Turns a channel outcome into one observer update. Type 0 is success (what 200), 1 failure
     * (400), 2 pending (206), 3 notify info (207) and 4 a status change (204). Types 0, 1 and 3
     * end the flow and call notifyFinish; 2 and 4 do not. Any other type does nothing. Types 0 to
     * 3 call observer without a null check.
     */
    void handleResult(int type, Object obj) {

        RechargeMsgResult msgResult = new RechargeMsgResult(params);

        switch (type)
        {
            // order notified
            case 0:
            {
                String desc = "";
                // Only an object that is both a PublicResBean and a MonthOrderNotifyBeanInfo
                // contributes the order record and description. Anything else, including null,
                // leaves desc empty.
                if (obj != null && obj instanceof PublicResBean && obj instanceof MonthOrderNotifyBeanInfo)
                {
                    MonthOrderNotifyBeanInfo orderNotifyBeanInfo = (MonthOrderNotifyBeanInfo) obj;
                    if (!TextUtils.isEmpty(orderNotifyBeanInfo.userSub))
                    {
                        msgResult.map.put("month_user_order_record", orderNotifyBeanInfo.userSub);
                    }
                    desc = orderNotifyBeanInfo.errorDesc;
                }

                msgResult.what = 200;

                // Example: errorDesc "ok", way "6" and an existing more_desc "x" give "ok(6)_x".
                // With no way and no more_desc, an empty desc adds nothing.
                if (!TextUtils.isEmpty(rechargeWay))
                {
                    if (TextUtils.isEmpty(desc))
                    {
                        desc = "";
                    }
                    desc += "(" + rechargeWay + ")";
                }

                // A more_desc already in the new result's map is kept as a suffix, not lost.
                Object descObj = msgResult.map.get("more_desc");

                if (!TextUtils.isEmpty((String) descObj))
                {
                    desc += "_" + descObj;
                }

                if (!TextUtils.isEmpty(desc))
                {
                    msgResult.map.put("more_desc", desc);
                }

                msgResult.errType.setErrCode(observer.getAction().actionCode(), 0);
                observer.update(msgResult);
                notifyFinish();
                break;
            }

            // recharge failed
            case 1:
            {
                PublicResBean orderResult = null;
                String errorDesc = "";
                String notifyMessage=null;
                // Choosing the final code: errorType 0 becomes 22 with the notify tips for a
                // MonthOrderNotifyBeanInfo, becomes 22 with repMsg when repMsg is set, and
                // otherwise becomes 13. A non-zero code becomes 22 only when repMsg is set.
                // Example: errorType 5 with an empty repMsg stays 5. The bean passed in is changed
                // in place.
                if (obj != null && obj instanceof PublicResBean)
                {
                    orderResult = (PublicResBean) obj;
                    errorDesc = orderResult.errorDesc;
                    
                    if (orderResult.errorType == 0) {
                        if (obj instanceof MonthOrderNotifyBeanInfo) {
                            MonthOrderNotifyBeanInfo orderNotifyBeanInfo = (MonthOrderNotifyBeanInfo) obj;
                            if (!TextUtils.isEmpty(orderNotifyBeanInfo.userSub))
                            {
                                msgResult.map.put(
                                        "month_user_order_record",
                                        orderNotifyBeanInfo.userSub);
                            }
                            orderResult.errorType = 22;
                            notifyMessage = orderNotifyBeanInfo.tips;
                        } else if (!TextUtils.isEmpty(orderResult.repMsg)) {
                            orderResult.errorType = 22;
                            notifyMessage = orderResult.repMsg;
                        }else {
                            orderResult.errorType = 13;
                        }
                    } else {
                        if (!TextUtils.isEmpty(orderResult.repMsg)) {
                            orderResult.errorType = 22;
                            notifyMessage = orderResult.repMsg;
                        }
                    }
                }
                else
                {
                    // A null or non-PublicResBean object, as sent by a start exception, becomes
                    // failure 13 with an empty description.
                    orderResult = new PublicResBean();
                    orderResult.error(13, "");
                }

                msgResult.what = 400;
                // notifyMessage is set only on the paths that switch the code to 22.
                msgResult.errType.setErrCode(observer.getAction().actionCode(),
                        orderResult.errorType,notifyMessage);
                
                // The description gets the same "(way)" and "_more_desc" suffixes as type 0.
                if (!TextUtils.isEmpty(rechargeWay))
                {
                    if (TextUtils.isEmpty(errorDesc))
                    {
                        errorDesc = "";
                    }
                    errorDesc += "(" + rechargeWay + ")";
                }

                Object descObj = msgResult.map.get("more_desc");

                if (!TextUtils.isEmpty((String) descObj))
                {
                    errorDesc += "_" + descObj;
                }

                if (!TextUtils.isEmpty(errorDesc))
                {
                    msgResult.map.put("more_desc", errorDesc);
                }
                
                observer.update(msgResult);
                
                notifyFinish();
                break;
            }

            // pending
            case 2:
                // Pending is only a notice; the flow stays open, so notifyFinish is not called.
                msgResult.what = 206;
                observer.update(msgResult);
                break;

            // notify info
            case 3:
            {
                // Without a PublicResBean, no code or description is set, but the 207 update and
                // notifyFinish still happen.
                if (obj != null && obj instanceof PublicResBean)
                {
                    PublicResBean orderResult = (PublicResBean) obj;
                    String errorDesc = orderResult.errorDesc;

                    if (!TextUtils.isEmpty(rechargeWay))
                    {
                        if (TextUtils.isEmpty(errorDesc))
                        {
                            errorDesc = "";
                        }
                        errorDesc += "(" + rechargeWay + ")";
                    }

                    Object descObj = msgResult.map.get("more_desc");

                    if (!TextUtils.isEmpty((String) descObj))
                    {
                        errorDesc += "_" + descObj;
                    }

                    if (!TextUtils.isEmpty(errorDesc))
                    {
                        msgResult.map.put("more_desc", errorDesc);
                    }

                    msgResult.errType.setErrCode(observer.getAction().actionCode(),
                            orderResult.errorType);
                }

                msgResult.what = 207;
                observer.update(msgResult);
                notifyFinish();
                break;
            }

            // status changed
            case 4:
                if (observer != null)
                {
                    // A status change notifies without ending the flow. The status itself was put
                    // into params by the callback.
                    msgResult.what = 204;
                    observer.update(msgResult);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The dialog must be built on the main thread. From any other thread this method posts a
     * runnable that calls it again on the main looper, where it takes the else branch. The dialog
     * cannot be cancelled by back or an outside touch, so the user must choose. "重试" is the
     * negative button and calls onRetry; "取消" is the positive button and calls onCancel.
     */
    void showErrorDialog(String message, RetryDialogListener listener) {
        if (Looper.getMainLooper() != Looper.myLooper())
        {
            mainHandler.post(new ShowRetryDialogRunnable(this, message, listener));
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setTitle("温馨提示");
            builder.setNegativeButton("重试", new RetryClickListener(this, listener));
            builder.setPositiveButton("取消", new CancelClickListener(this, listener));
            builder.create().show();
        }
    }

    /**
     * Called only after a final outcome, so the listener can release the task.
     */
    private void notifyFinish() {
        if (finishListener != null) {
            finishListener.onContextFinish();
        }
    }

    /**
     * Passing isRetry true suppresses the exception retry dialog; the exception then fails with 13.
     * Null params fail with code 23 through handleResult(1). An empty recharge way starts nothing
     * and reports nothing.
     */
    public void startRecharge(boolean isRetry) {

        // Stored first, so the catch blocks here and the channel threads started below read this
        // call's flag.
        this.retry = isRetry;

        if (params == null) {

            PublicResBean orderResult = new PublicResBean();
            orderResult.error(23, "充值参数为空");
            handleResult(1, orderResult);
            return;
        }

        // Re-read on every start, so a retry uses the current params.
        rechargeWay = (String) params.get(RechargeMsgResult.RECHARGE_WAY);

        String moneyId = (String) params.get(RechargeMsgResult.RECHARGE_MONEY_ID);

        String isSafe = (String) params.get("month_is_safe");

        try {

            if (!TextUtils.isEmpty(rechargeWay))
            {
                // Ways 3 and 4 share one thread. Ways 10 to 12 run inline and handle their own
                // exceptions. Way 13 reports what 304 and finishes without a task. Any other
                // number, such as 5 or 7, fails with code 23.
                switch (MonthRechargeWayUtils.getInt(rechargeWay))
                {
                    case 1:
                        new ChannelStartThreadWay1(this, moneyId, isSafe).start();
                        break;
                    case 2:
                        new ChannelStartThreadWay2(this, moneyId, isSafe).start();
                        break;
                    case 3:
                    case 4:
                        new ChannelStartThreadWay3(this, moneyId, isSafe).start();
                        break;
                    case 6:
                        new ChannelStartThreadWay6(this, moneyId, isSafe).start();
                        break;
                    case 8:
                        new ChannelStartThreadWay8(this, moneyId, isSafe).start();
                        break;
                    case 9:
                        new ChannelStartThreadWay9(this, moneyId, isSafe).start();
                        break;
                    case 10:
                        try {
                            // Ways 10 and 11 cast the context to Activity; a non-Activity context
                            // throws here and takes the catch below. Way 12 accepts any Context.
                            channelTask = new MonthWay10Task((Activity) context, rechargeWay, params,
                                    RechargeNetHelper.getCommonParams(), callback);
                            channelTask.recharge(moneyId, RechargeNetHelper.getCommonParams(), isSafe,
                                    observer);
                        } catch (Exception e)
                        {
                            PayLog.printStackTrace(e);

                            // Same rule as the channel threads: a dialog when retry is false,
                            // otherwise failure 13.
                            if (!retry)
                            {
                                retryAfterException();
                            }
                            else
                            {
                                handleResult(1, null);
                            }
                        }
                        break;
                    case 11:
                        try {
                            channelTask = new MonthWay11Task((Activity) context, rechargeWay, params,
                                    RechargeNetHelper.getCommonParams(), callback);
                            channelTask.recharge(moneyId, RechargeNetHelper.getCommonParams(), isSafe,
                                    observer);
                        } catch (Exception e)
                        {
                            PayLog.printStackTrace(e);

                            if (!retry)
                            {
                                retryAfterException();
                            }
                            else
                            {
                                handleResult(1, null);
                            }
                        }
                        break;
                    case 12:
                        try {
                            channelTask = new MonthWay12Task(context, rechargeWay, params,
                                    RechargeNetHelper.getCommonParams(), callback);
                            channelTask.recharge(moneyId, RechargeNetHelper.getCommonParams(), isSafe,
                                    observer);
                        } catch (Exception e) {
                            PayLog.printStackTrace(e);
                            if (!retry) {
                                retryAfterException();
                            } else {
                                handleResult(1, null);
                            }
                        }
                        break;

                    case 13:
                        // No task is created and no code is set; the observer gets what 304 and
                        // the flow is finished at once.
                        RechargeMsgResult msgResultDis = new RechargeMsgResult(params);
                        msgResultDis.what = 304;
                        observer.update(msgResultDis);
                        notifyFinish();
                        break;

                    case 14:
                        new ChannelStartThreadWay14(this, moneyId, isSafe).start();
                        break;

                    default:
                        // An unsupported way is a final failure with code 23, so the finish
                        // listener is told.
                        PublicResBean orderResult = new PublicResBean();
                        orderResult.error(23,
                                "暂不支持，请选择其他充值方式");
                        handleResult(1, orderResult);
                        break;

                }
            }

        } catch (Exception e) {
            // Catches exceptions thrown on this thread outside the inline try blocks, such as from
            // way 13 or the default branch. Threads started above report their own exceptions.
            PayLog.printStackTrace(e);
            if (!retry) {
                retryAfterException();
            } else {
                handleResult(1, null);
            }
        }
    }

    /**
     * Releases and clears the current task without restarting anything. OrderFlowFinishListener
     * calls it after a final result. A second call finds null and does nothing.
     */
    public void onRetry() {
        if (channelTask != null) {
            channelTask.release();
            channelTask = null;
        }
    }

    /**
     * Returns the current task without releasing it. This is null before a start, after onRetry,
     * or while a channel thread has not yet assigned it.
     */
    public ChannelTask onCancel() {
        return channelTask;
    }

    /**
     * Offers a retry after a start exception. ExceptionRetryListener then either restarts or fails
     * the recharge with code 23.
     */
    final void retryAfterException() {
        showErrorDialog("充值过程出现异常，是否重试？", new ExceptionRetryListener(this));
    }

    /**
     * Told after each final outcome: handleResult types 0, 1 and 3, and way 13.
     */
    public static interface RechargeFinishListener {

        public void onContextFinish();

    }

    /**
     * Receives the user's choice from the retry dialog. Each button runs exactly one of these
     * methods, after dismissing the dialog.
     */
    static interface RetryDialogListener {

        public void onRetry();

        public void onCancel();

    }

}
