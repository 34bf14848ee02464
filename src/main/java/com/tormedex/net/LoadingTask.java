/*
 * Shows progressView before doInBackground and hides it once the result is delivered; both steps
 * run on the main thread.
 */
package com.tormedex.net;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

/**
 * An AsyncTask that shows a progress view while it runs. Its flags are kept for its callers; the
 * screens here need no behaviour from them.
 */
public abstract class LoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final View progressView;

    public LoadingTask(Activity activity, boolean showProgress, boolean cancelable, View progressView,
            boolean hideProgress) {
        // Only progressView is kept, and it must not be null because both hooks use it.
        this.progressView = progressView;
    }

    @Override
    protected void onPreExecute() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Result result) {
        progressView.setVisibility(View.GONE);
    }

    /** Runs the task on the background thread pool. */
    public AsyncTask<Params, Progress, Result> executeNew(Params... params) {
        // Unlike execute, the thread pool lets several tasks run at once instead of one after
        // another.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
