/*
 * RecordViewHolder type for incoming rows, adding no views or behaviour.
 */
package com.prilavio.callrecord.support;

import android.view.View;

public final class IncomingViewHolder extends RecordViewHolder {

    public IncomingViewHolder(View view) {
        super(view);
    }
}
