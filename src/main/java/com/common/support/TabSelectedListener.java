/*
 * Routes tab selection to the activity and restores the off icon on the tab being left. The
 * progress bar is passed through to DrawerActivity.selectTab.
 */
package com.common.support;

import android.widget.ProgressBar;

import com.google.android.material.tabs.TabLayout;
import com.prilavio.callrecord.R;
import com.prilavio.callrecord.activity.DrawerActivity;

/**
 * A selected tab goes through DrawerActivity.selectTab; an unselected one gets its "off" icon back.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * Indexed by TabItem.position, so the icons must stay in tab order: incoming, outgoing,
     * favourites.
     */
    private static final int[] OFF_ICONS = {R.drawable.incoming_off, R.drawable.outgoing_off, R.drawable.favourite_offf};
    private final DrawerActivity activity;
    private final ProgressBar progressBar;

    public TabSelectedListener(DrawerActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onTabSelected(TabItem tab) {
        activity.selectTab(tab, progressBar);
    }

    @Override
    public void onTabUnselected(TabItem tab) {
        // A position outside 0 to 2 would throw ArrayIndexOutOfBoundsException here.
        tab.setIcon(OFF_ICONS[tab.position]);
    }

    // Empty: selectTab reselects the tab, and acting here would loop.
    @Override
    public void onTabReselected(TabItem tab) {
    }
}
