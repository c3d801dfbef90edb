/*
 * RecordViewHolder type for outgoing rows, adding nothing.
 */
package com.prilavio.callrecord.support;

import android.view.View;

public final class OutgoingViewHolder extends RecordViewHolder {

    public OutgoingViewHolder(View view) {
        super(view);
    }
}
