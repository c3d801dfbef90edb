package com.prilavio.callrecord.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.prilavio.callrecord.activity.CallPlayerActivity;

import java.io.File;

/**
 * Plays the record's recording: <external files>/Phone Call Recorder/<direction>/<date>/REC_<time>.mp3,
 * the time without ':' on API 29+ and with '-' below. mode (0 plain, 1 header row) has no effect.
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
        Context context = adapter.context;
        String t = Build.VERSION.SDK_INT >= 29 ? record.time.replace(":", "") : record.time.replace(":", "-");
        File dir = context.getExternalFilesDir("/Phone Call Recorder/" + "/" + record.direction + "/" + record.date);
        Intent intent = new Intent(context, CallPlayerActivity.class);
        intent.putExtra("path", new File(dir, "REC_" + t + ".mp3").getAbsolutePath());
        intent.putExtra("contact_name", record.name);
        intent.putExtra("contact_number", record.phoneNumber);
        intent.putExtra("date", record.date);
        intent.putExtra("time", record.time);
        context.startActivity(intent);
    }
}
