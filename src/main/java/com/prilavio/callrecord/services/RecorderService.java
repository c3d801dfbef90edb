/*
 * Foreground service that records one call from the microphone. onStartCommand goes foreground
 * first, then reads the newest row of the table named by the state extra, taking it as the row to
 * record for. It keeps that row's id and table, builds the output file from the row's date and
 * time, and starts MediaRecorder. onDestroy stops and releases the recorder and writes the elapsed
 * time as the row's duration. recordingFile is static, so the same path can be rebuilt from a
 * row's folder, date and time alone.
 */
package com.prilavio.callrecord.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.activity.CallPlayerActivity;
import com.prilavio.callrecord.support.CallDatabaseHelper;

import java.io.File;
import java.io.IOException;

/**
 * Records the call whose row PhoneStateReceiver has just added (extra "state" = "incoming" or
 * "outgoing") into "Phone Call Recorder/<state>/<date>/REC_<time>.mp3" under the external files
 * dir. Stopping the service ends the recording and stores its duration in that row.
 */
public class RecorderService extends Service {

    private MediaRecorder recorder;
    private String table;
    /**
     * Id of the row being recorded, captured at start so that onDestroy updates this row even if
     * newer rows have been inserted since.
     */
    private long rowId;
    /**
     * Taken from the elapsed-realtime clock rather than wall time, so changes to the device clock
     * do not distort the stored duration.
     */
    private long startTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String state = intent.getStringExtra("state");
        // Called before the query and recorder setup so the service goes foreground as early as
        // possible.
        startInForeground(intent.getStringExtra("number"));

        // Any state other than "incoming" selects outgoingCalls.
        table = state.equals("incoming") ? "incomingCalls" : "outgoingCalls";
        SQLiteDatabase db = new CallDatabaseHelper(this).getReadableDatabase();
        // Descending id with LIMIT 1 takes the latest insert, so the matching row must already be
        // written when the service starts. On an empty table moveToFirst returns false and getLong
        // throws.
        Cursor c = db.rawQuery("SELECT id, date, time FROM " + table + " ORDER BY id DESC LIMIT 1", null);
        c.moveToFirst();
        rowId = c.getLong(0);
        String date = c.getString(1);
        String time = c.getString(2);
        c.close();
        db.close();

        // MediaRecorder cannot write MP3: the audio is AAC in MPEG-4, only the name ends in .mp3
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, all before prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recordingFile(this, state, date, time).getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // A failure here is only printed. startTime is still set, and onDestroy's catch
            // absorbs the failing stop.
            e.printStackTrace();
        }
        startTime = SystemClock.elapsedRealtime();
        // If the process is killed the service is not restarted, so onStartCommand never receives
        // a redelivered or null intent.
        return START_NOT_STICKY;
    }

    /** The recording of a call logged at date and time; folder is "incoming" or "outgoing". */
    public static File recordingFile(Context context, String folder, String date, String time) {
        // "01:05:09 PM" becomes "010509 PM" (API 29+) or "01-05-09 PM"
        String t = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? time.replace(":", "") : time.replace(":", "-");
        // getExternalFilesDir creates the nested folders if needed and returns that directory.
        File dir = context.getExternalFilesDir("/Phone Call Recorder/" + "/" + folder + "/" + date);
        return new File(dir, "REC_" + t + ".mp3");
    }

    // Started with startForegroundService, so the service must go foreground at once
    private void startInForeground(String number) {
        Notification.Builder builder;
        // Notification channels exist from API 26. Creating a channel whose id already exists on a
        // later start only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "recording", getString(R.string.recording_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "recording");
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.recording_channel))
                .setContentText(number)
                .build();
        // The overload with a foreground service type exists from API 29, where the microphone
        // type is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Notification id 1 is used because startForeground rejects an id of 0.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        // stop() throws RuntimeException when no valid audio was captured. release() still runs
        // afterwards, so the microphone is always freed.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // thrown when stopped right after start, with no audio recorded
        }
        recorder.release();

        ContentValues values = new ContentValues();
        // Elapsed milliseconds go through CallPlayerActivity.formatTime, so the stored duration
        // uses the same format as the player's time texts.
        values.put("duration", CallPlayerActivity.formatTime(SystemClock.elapsedRealtime() - startTime));
        SQLiteDatabase db = new CallDatabaseHelper(this).getWritableDatabase();
        // Updates the row by its saved id, not whichever row is newest now.
        db.update(table, values, "id = ?", new String[]{String.valueOf(rowId)});
        db.close();

        // Passing true also removes the recording notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }
}
