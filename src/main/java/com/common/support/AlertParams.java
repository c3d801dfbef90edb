/*
 * Mutable record of one dialog's context, texts, button listeners, custom view and cancel flag,
 * which AlertDialogBuilder.create() reads field by field.
 */
package com.common.support;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What AlertDialogBuilder.create() puts into the dialog.
 */
public class AlertParams {
    public Context context;
    public CharSequence title, message, positiveButtonText, negativeButtonText;
    public DialogInterface.OnClickListener positiveButtonListener, negativeButtonListener;
    /**
     * Starts true, while every other field except context starts null.
     */
    public boolean cancelable = true;
    public View view;

    public AlertParams(Context context) {
        this.context = context;
    }
}
