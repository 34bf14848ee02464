/*
 * Inflates a TabHost as the fragment's whole view and adds two tabs whose contents are views
 * already in that layout.
 */
package com.tormedex.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.qwyd.R;

/**
 * The home beside the side menu: a tab host whose tab 0 is the bookstore.
 */
public class HomeFragment extends Fragment {

    private TabHost tabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabHost = (TabHost) inflater.inflate(R.layout.frag_home, container, false);
        // setup() must be called before addTab for a TabHost that is not hosted by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("书城").setIndicator("书城").setContent(R.id.tv_tab_bookstore));
        tabHost.addTab(tabHost.newTabSpec("书架").setIndicator("书架").setContent(R.id.tv_tab_bookshelf));
        return tabHost;
    }

    /** Selects the tab at index. */
    public void switchTableHost(int index, Bundle args) {
        // tabHost is set in onCreateView, so this works only once the view exists; index 0 is the
        // first tab added and 1 the second.
        tabHost.setCurrentTab(index);
    }
}
