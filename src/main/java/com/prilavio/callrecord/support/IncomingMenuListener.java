/*
 * On click, shows the record popup for the row the holder currently shows. mode is ignored.
 */
package com.prilavio.callrecord.support;

import android.view.View;

public final class IncomingMenuListener implements View.OnClickListener {

    private final CallLogAdapter adapter;
    private final IncomingViewHolder holder;

    public IncomingMenuListener(CallLogAdapter adapter, IncomingViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows moved rows. It is -1 (NO_POSITION) if
        // the holder is not bound.
        adapter.showRecordPopup(holder.getAdapterPosition(), v);
    }
}
