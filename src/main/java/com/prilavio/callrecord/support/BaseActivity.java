/*
 * Lets screens written against support-library calls run on a plain Activity. setSupportActionBar
 * forwards to setActionBar, and getSupportActionBar wraps the framework bar in a new
 * SupportActionBar on each call, or returns null when there is none.
 */
package com.prilavio.callrecord.support;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.common.support.PagerFragmentManager;

/**
 * Base of all screens: the toolbar and action bar calls over the framework ActionBar, and one
 * page manager per screen for the tab pager.
 */
public class BaseActivity extends Activity {

    private PagerFragmentManager fragmentManager;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public SupportActionBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new SupportActionBar(bar);
    }

    public PagerFragmentManager getSupportFragmentManager() {
        // Created on first use and reused afterwards, so the tab pager always sees one manager per
        // screen.
        if (fragmentManager == null) {
            fragmentManager = new PagerFragmentManager(this);
        }
        return fragmentManager;
    }
}
