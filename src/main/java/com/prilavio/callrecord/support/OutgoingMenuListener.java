/*
 * On click, shows the alternate record popup for the holder's current row. mode is ignored.
 */
package com.prilavio.callrecord.support;

import android.view.View;

public final class OutgoingMenuListener implements View.OnClickListener {

    private final CallLogAdapter adapter;
    private final OutgoingViewHolder holder;

    public OutgoingMenuListener(CallLogAdapter adapter, OutgoingViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, and it is -1 (NO_POSITION) when the holder is
        // unbound.
        adapter.showRecordPopupAlt(holder.getAdapterPosition(), v);
    }
}
