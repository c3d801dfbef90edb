/*
 * A plain AlertDialog subclass with no added behavior. Every setting comes from the builder's
 * create().
 */
package com.common.support;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog AlertDialogBuilder.create() fills.
 */
public class AlertDialogImpl extends AlertDialog {
    public AlertDialogImpl(Context context) {
        super(context);
    }
}
