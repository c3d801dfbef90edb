package com.prilavio.callrecord.support;

import android.view.View;
import android.widget.Button;

import com.prilavio.callrecord.R;

/**
 * Define a chunk of views and click action for each button in the list.
 */
public final class ButtonViewHolder extends BaseViewHolder {

    public final Button button;

    public final CallRecordAdapter adapterRef;

    public ButtonViewHolder(CallRecordAdapter adapter, View data) {
        super(data);
        this.adapterRef = adapter;
        // The inflated view must contain R.id.button, otherwise setOnClickListener throws. The
        // listener is set once, when the holder is created.
        this.button = (Button) data.findViewById(R.id.button);
        this.button.setOnClickListener(new ButtonClickListener(this, 6));

    }
}
