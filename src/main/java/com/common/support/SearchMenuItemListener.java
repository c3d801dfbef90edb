/*
 * The constructor discards its SearchFilterable argument, so the listener holds no state.
 */
package com.common.support;

import android.view.MenuItem;

/**
 * Leaves the search item's click unhandled, so its search view still expands.
 */
public class SearchMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public SearchMenuItemListener(SearchFilterable filterable) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
