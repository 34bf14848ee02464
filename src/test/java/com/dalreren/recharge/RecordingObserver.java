package com.dalreren.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalreren.recharge.bean.RechargeAction;
import com.dalreren.recharge.bean.RechargeMsgResult;
import com.dalreren.recharge.logic.RechargeObserver;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The caller's observer in tests: keeps each result, from whichever thread it comes.
 */
public class RecordingObserver implements RechargeObserver {

    /**
     * A thread-safe queue, because update can be called from a worker thread while the test thread
     * polls.
     */
    private final LinkedBlockingQueue<RechargeMsgResult> results = new LinkedBlockingQueue<>();
    private final RechargeAction action;

    public RecordingObserver(RechargeAction action) {
        this.action = action;
    }

    @Override
    public void update(RechargeMsgResult result) {
        results.add(result);
    }

    @Override
    public RechargeAction getAction() {
        return action;
    }

    /** The next result, running the main looper while it waits; null after waitMs. */
    public RechargeMsgResult next(long waitMs) throws InterruptedException {
        // Each round idles the main looper so results posted there get delivered, then waits up to
        // 10 ms. For example, waitMs 25 gives rounds at 0, 10 and 20, while waitMs 0 returns null
        // without idling.
        for (long waited = 0; waited < waitMs; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            RechargeMsgResult result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public RechargeMsgResult next() throws InterruptedException {
        // Waits up to 5000 ms counted in rounds; real time can be longer because idling is not
        // counted.
        return next(5000);
    }
}
