/*
 * A View.OnClickListener built from a ButtonViewHolder and a mode. A click runs no code.
 */
package com.prilavio.callrecord.support;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public ButtonClickListener(ButtonViewHolder holder, int mode) {
    }

    @Override
    public void onClick(View v) {
    }
}
