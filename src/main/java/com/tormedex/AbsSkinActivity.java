package com.tormedex;

import android.app.Activity;

/**
 * Base of the app's screens: once the content view is set, it builds the screen with initView,
 * initData and setListener, in that order.
 */
public abstract class AbsSkinActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
        setListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
