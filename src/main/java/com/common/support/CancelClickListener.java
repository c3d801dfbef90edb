/*
 * Dialog button handler that only closes the dialog, whichever button was pressed.
 */
package com.common.support;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
