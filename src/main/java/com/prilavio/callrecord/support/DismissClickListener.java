/*
 * Closes the given dialog on click. mode is accepted but ignored.
 */
package com.prilavio.callrecord.support;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissClickListener(Dialog dialog, int mode) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
