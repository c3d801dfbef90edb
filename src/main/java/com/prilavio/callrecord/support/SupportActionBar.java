/*
 * Thin wrapper that forwards title, home and themed-context calls to one framework ActionBar. The
 * bar must be non-null.
 */
package com.prilavio.callrecord.support;

import android.app.ActionBar;
import android.content.Context;

import com.prilavio.callrecord.R;

/** Forwards to the screen's framework ActionBar. */
public class SupportActionBar {

    private final ActionBar bar;

    public SupportActionBar(ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public Context getThemedContext() {
        return bar.getThemedContext();
    }

    // The home button opens Settings, so it shows the settings icon
    public void applyHomeIndicator() {
        // The indicator shows only while home-as-up display is enabled, so enableHomeAsUp must
        // also be called.
        bar.setHomeAsUpIndicator(R.drawable.ic_settings);
    }

    public void enableHomeAsUp() {
        setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Same as setHomeButtonEnabled(true).
     */
    public void enableHomeButton() {
        setHomeButtonEnabled(true);
    }
}
