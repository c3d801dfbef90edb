/*
 * Shows the favourites popup for a row position fixed at construction. mode is ignored.
 */
package com.prilavio.callrecord.support;

import android.view.View;

public final class CallRecordMenuListener implements View.OnClickListener {

    private final CallLogAdapter adapter;
    /**
     * Captured once, so it names the row bound at creation even if rows later move.
     */
    private final int position;

    public CallRecordMenuListener(CallLogAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showFavouritePopup(position, v);
    }
}
