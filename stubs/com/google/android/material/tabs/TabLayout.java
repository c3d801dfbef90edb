// Stand-in for Material TabLayout: a horizontal row of the app's TabItem views, one of them selected.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.common.support.TabItem;

import java.util.ArrayList;

/**
 * Tabs are the app's TabItem views, not TabLayout.Tab, there is no selection indicator, and
 * listeners go straight into the public list rather than through addOnTabSelectedListener as in
 * Material.
 */
public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;
    public ArrayList<TabItem> tabs = new ArrayList<>();
    public ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private TabItem selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabItem newTab() {
        return new TabItem(this);
    }

    public void addTab(TabItem tab, boolean select) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.getView().setOnClickListener(v -> selectTab(tab, true));
        if (select) {
            selectTab(tab, true);
        }
    }

    // Stores the selection before telling the listeners, so a nested selectTab() is only a reselect.
    public void selectTab(TabItem tab, boolean updateIndicator) {
        TabItem old = selected;
        if (tab == old) {
            for (OnTabSelectedListener listener : selectedListeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        if (old != null) {
            for (OnTabSelectedListener listener : selectedListeners) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : selectedListeners) {
            listener.onTabSelected(tab);
        }
    }

    // The app only asks for GRAVITY_FILL: tabs always share the width
    public void setTabGravity(int gravity) {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabItem tab);

        void onTabUnselected(TabItem tab);

        void onTabReselected(TabItem tab);
    }
}
