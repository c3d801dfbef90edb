/*
 * Opens CallPlayerActivity for one call row, passing the recording file path, contact name and
 * number, date and time as extras.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilavio.callrecord.activity.CallPlayerActivity;
import com.prilavio.callrecord.services.RecorderService;

/**
 * Plays the record's recording, in the file RecorderService wrote. mode (0 plain, 1 header row)
 * has no effect.
 */
public class CallRecordClickListener implements View.OnClickListener {

    private final CallLogAdapter adapter;
    private final CallRecordItem record;

    public CallRecordClickListener(CallLogAdapter adapter, CallRecordItem record, int mode) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context both builds the Intent and starts the activity.
        Context context = adapter.context;
        Intent intent = new Intent(context, CallPlayerActivity.class);
        // The path is rebuilt from direction, date and time, so these fields must still hold the
        // values used when the file was written. No check is made here that the file exists.
        intent.putExtra("path", RecorderService.recordingFile(context, record.direction, record.date, record.time).getAbsolutePath());
        intent.putExtra("contact_name", record.name);
        intent.putExtra("contact_number", record.phoneNumber);
        intent.putExtra("date", record.date);
        intent.putExtra("time", record.time);
        context.startActivity(intent);
    }
}
