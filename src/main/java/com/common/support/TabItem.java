/*
 * Builds the tab's view in code: a vertical, centered LinearLayout with the icon first and the
 * text below, both created in the parent TabLayout's context. setText and setIcon change those
 * children in place, and getView returns the same layout every time.
 */
package com.common.support;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * One tab of the TabLayout stand-in: its icon above its text, and its index (set by TabLayout.addTab).
 */
public class TabItem {
    /**
     * Index into per-tab tables such as TabSelectedListener's off icons. It stays 0 until it is
     * assigned.
     */
    public int position;
    private final LinearLayout view;
    private final ImageView icon;
    private final TextView text;

    public TabItem(TabLayout parent) {
        Context context = parent.getContext();
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        view.addView(icon);
        view.addView(text);
    }

    public void setText(CharSequence text) {
        this.text.setText(text);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public View getView() {
        return view;
    }
}
