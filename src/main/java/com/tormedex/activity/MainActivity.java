/*
 * Inflates ac_main, keeps references to the home fragment and the side menu view, and routes
 * clicks on the menu button and the my-book button to onClick. The running instance is published
 * in a static field for other code to reach, and cleared when the activity is destroyed.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qwyd.R;
import com.tormedex.fragment.HomeFragment;

/**
 * The app's start: the home tabs beside a side menu.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    public static MainActivity mInstance;

    public HomeFragment rightHomeFrag;
    private View sideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        rightHomeFrag = (HomeFragment) getFragmentManager().findFragmentById(R.id.frag_home);
        sideMenu = findViewById(R.id.ll_side_menu);
        findViewById(R.id.bt_menu).setOnClickListener(this);
        findViewById(R.id.bt_menu_my_book).setOnClickListener(this);
        // Published last, once every field is ready.
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points to this instance, so an older instance's destroy cannot
        // wipe a newer one's reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /** 1 shows the side menu, 2 shows the home alone. */
    public void toggle(int which) {
        // Any value but 1 hides the menu, so 0 behaves like 2.
        sideMenu.setVisibility(which == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_menu) {
            toggle(1);
        } else {
            startActivity(new Intent(this, MyBookActivity.class));
        }
    }
}
