/*
 * Builds an AlertDialogImpl from an AlertParams record. Callers set the public params fields, then
 * create() copies all of them into a new dialog in one pass. Each call returns a fresh dialog, so
 * later edits to params affect only later dialogs.
 */
package com.common.support;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Collects the dialog's parts in params; create() applies them all (empty parts show nothing).
 */
public class AlertDialogBuilder {
    public AlertParams params;

    public AlertDialogBuilder(Context context) {
        params = new AlertParams(context);
    }

    public AlertDialogImpl create() {
        AlertDialogImpl dialog = new AlertDialogImpl(params.context);
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
        dialog.setView(params.view);
        dialog.setCancelable(params.cancelable);
        return dialog;
    }
}
