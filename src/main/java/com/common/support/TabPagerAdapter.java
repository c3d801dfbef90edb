/*
 * Builds all three CallListPage objects in its constructor, each running its database query
 * immediately, and serves their views by position.
 */
package com.common.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.prilavio.callrecord.activity.DrawerActivity;

/**
 * The three call lists: 0 Incoming, 1 Outgoing, 2 Favorite. The pages are built here, once, so
 * their search filters are registered before any query arrives.
 */
public class TabPagerAdapter extends PagerAdapter {
    private final CallListPage[] pages = new CallListPage[3];

    public TabPagerAdapter(PagerFragmentManager manager) {
        for (int i = 0; i < 3; i++) {
            pages[i] = new CallListPage((DrawerActivity) manager.host, i);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Returns the same prebuilt view on every call. getCount limits positions to 0 through 2.
        return pages[position].view;
    }
}
