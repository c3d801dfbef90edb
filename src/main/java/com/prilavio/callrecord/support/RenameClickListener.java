/*
 * On click, trims the entered name and stores it on the row. It then writes the name to
 * incomingCalls (mode 0) or outgoingCalls (any other mode), refreshes that row and closes the
 * dialog.
 */
package com.prilavio.callrecord.support;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Saves the new name of the record at position: mode 0 incoming, 1 outgoing.
 */
public final class RenameClickListener implements View.OnClickListener {

    private final CallLogAdapter adapter;
    private final int position, mode;
    private final EditText editText;
    private final Dialog dialog;

    public RenameClickListener(CallLogAdapter adapter, int position, EditText editText, Dialog dialog, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.editText = editText;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at construction and must still index the same row in items, or the
        // wrong record is renamed.
        CallRecordItem record = (CallRecordItem) adapter.items.get(position);
        // Leading and trailing spaces are dropped. An empty name is stored as it is.
        record.name = editText.getText().toString().trim();
        // The name is bound as a parameter. Every row in the table with the same date and time
        // gets the new name.
        new CallDatabaseHelper(adapter.context).getWritableDatabase().execSQL(
                "UPDATE " + (mode == 0 ? "incomingCalls" : "outgoingCalls") + " SET name=? WHERE date=? AND time=?",
                new Object[]{record.name, record.date, record.time});
        // The row is redrawn only after the database write.
        adapter.notifyItemChanged(position);
        dialog.dismiss();
    }
}
