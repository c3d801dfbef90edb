/*
 * Keeps the tabs in step with swipes. The page index picks the tab from tabLayout.tabs, so the
 * tabs must be stored in page order.
 */
package com.common.support;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Selects the tab of the page the pager shows.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final TabLayout tabLayout;

    public TabPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.selectTab(tabLayout.tabs.get(position), true);
    }
}
