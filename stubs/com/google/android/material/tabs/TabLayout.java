// Stand-in for Material TabLayout: a horizontal row of the app's TabItem views, one of them selected.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.common.support.TabItem;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;
    public ArrayList<TabItem> d = new ArrayList<>();
    public ArrayList<OnTabSelectedListener> N = new ArrayList<>();
    private TabItem selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabItem f() {
        return new TabItem(this);
    }

    public void a(TabItem tab, boolean select) {
        tab.position = d.size();
        d.add(tab);
        addView(tab.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.getView().setOnClickListener(v -> h(tab, true));
        if (select) {
            h(tab, true);
        }
    }

    // Stores the selection before telling the listeners, so a nested h() is only a reselect.
    public void h(TabItem tab, boolean select) {
        TabItem old = selected;
        if (tab == old) {
            for (OnTabSelectedListener listener : N) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        if (old != null) {
            for (OnTabSelectedListener listener : N) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : N) {
            listener.onTabSelected(tab);
        }
    }

    // The app only asks for GRAVITY_FILL: tabs always share the width
    public void setTabGravity(int gravity) {
    }

    public int getTabCount() {
        return d.size();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabItem tab);

        void onTabUnselected(TabItem tab);

        void onTabReselected(TabItem tab);
    }
}
