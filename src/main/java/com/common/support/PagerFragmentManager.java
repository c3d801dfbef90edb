/*
 * Only stores the activity it was built with. TabPagerAdapter casts host to DrawerActivity, so the
 * host must be one.
 */
package com.common.support;

import android.app.Activity;

/**
 * One per activity (BaseActivity.getSupportFragmentManager); hands the activity to TabPagerAdapter.
 */
public class PagerFragmentManager {
    public final Activity host;

    public PagerFragmentManager(Activity host) {
        this.host = host;
    }
}
