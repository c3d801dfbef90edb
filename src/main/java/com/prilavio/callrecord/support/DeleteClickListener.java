/*
 * Handles the confirm click of a delete dialog for one call record in a CallLogAdapter; mode 0
 * treats the list as incoming records and any other mode as outgoing. It deletes the matching
 * rows, by date and time, from the call table and from favouritesCalls, then deletes the recording
 * file built from the same date and time. It then notifies the adapter's callbacks, removes the
 * list entry, restarts the hosting DrawerActivity, schedules a refresh and dismisses the dialog.
 * The adapter must be a CallLogAdapter whose context is a DrawerActivity, or the casts throw.
 */
package com.prilavio.callrecord.support;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.prilavio.callrecord.activity.DrawerActivity;

import java.io.File;

public final class DeleteClickListener implements View.OnClickListener {


    public final int mode;
    public final RecyclerAdapter adapter;
    /**
     * The adapter position of the record. It must still index that record in items when onClick
     * runs.
     */
    public final int position;
    public final Dialog dialog;

    public DeleteClickListener(RecyclerAdapter adapter, int position, Dialog dialog, int mode) {
        super();
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Rows are matched on both date and time, and every row with that pair is deleted,
                // so two records sharing the same date and time would both be removed.
                String whereClause = "date =? AND time = ?";
                String[] whereArgs = new String[2];
                whereArgs[0] = ((IncomingCallRecord) ((CallLogAdapter) adapter).items.get(position)).date;
                whereArgs[1] = ((IncomingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time;
                Context context = ((CallLogAdapter) adapter).context;
                // Each deletion opens its own writable database through a new helper and closes it
                // straight afterwards.
                CallDatabaseHelper helper = new CallDatabaseHelper(context);
                SQLiteDatabase db = helper.getWritableDatabase();
                db.delete("incomingCalls", whereClause, whereArgs);
                db.close();
                String whereClause1 = "date =? AND time = ?";
                String[] whereArgs1 = new String[2];
                whereArgs1[0] = ((IncomingCallRecord) ((CallLogAdapter) adapter).items.get(position)).date;
                whereArgs1[1] = ((IncomingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time;
                CallDatabaseHelper helper1 = new CallDatabaseHelper(context);
                SQLiteDatabase favCall = helper1.getWritableDatabase();
                favCall.delete("favouritesCalls", whereClause1, whereArgs1);
                favCall.close();
                String minuteSecond;
                // The file name uses the time with colons removed on Android 10 and later, and
                // with colons turned into hyphens on earlier versions; for example, 10:15:30 gives
                // REC_101530.mp3 or REC_10-15-30.mp3.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    minuteSecond = ((IncomingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time.replace(":", "");
                } else {
                    minuteSecond = ((IncomingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time.replace(":", "-");
                }

                // The path is built from the app's external files directory, the incoming folder
                // and the record's date. The result of delete is ignored, so a missing file does
                // not stop the remaining steps.
                File filePath = context.getExternalFilesDir("/Phone Call Recorder/" + "/incoming/" + ((IncomingCallRecord) ((CallLogAdapter) adapter).items.get(position)).date + "/REC_" + minuteSecond + ".mp3");

                ((CallLogAdapter) adapter).filePath = String.valueOf(filePath);
                File fdelete = new File(((CallLogAdapter) adapter).filePath);
                fdelete.delete();
                // The callback runs while the record is still in items, and the record is removed
                // only afterwards; every items.get(position) read above must come before this
                // removal.
                adapter.callbacks.onDelete(position);
                ((CallLogAdapter) adapter).items.remove(position);
                // The activity is finished and started again with its own intent, with transitions
                // set to 0 so the reload is not animated. The incoming refresh is posted 500 ms
                // later on a Handler for the current thread.
                DrawerActivity activity = (DrawerActivity) context;
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(activity.getIntent());
                activity.overridePendingTransition(0, 0);
                (new Handler()).postDelayed(DeleteCallbacks.incomingRefresh, 500L);
                dialog.dismiss();
                break;
            }

            // The same steps for outgoing records, using the outgoingCalls table, the outgoing
            // folder and the outgoing refresh.
            default: {
                String whereClause2 = "date =? AND time = ?";
                String[] whereArgs2 = new String[2];
                whereArgs2[0] = ((OutgoingCallRecord) ((CallLogAdapter) adapter).items.get(position)).date;
                whereArgs2[1] = ((OutgoingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time;
                Context context = ((CallLogAdapter) adapter).context;
                CallDatabaseHelper helper2 = new CallDatabaseHelper(context);
                SQLiteDatabase db2 = helper2.getWritableDatabase();
                db2.delete("outgoingCalls", whereClause2, whereArgs2);
                db2.close();
                String whereClause3 = "date =? AND time = ?";
                String[] whereArgs3 = new String[2];
                whereArgs3[0] = ((OutgoingCallRecord) ((CallLogAdapter) adapter).items.get(position)).date;
                whereArgs3[1] = ((OutgoingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time;
                CallDatabaseHelper helper3 = new CallDatabaseHelper(context);
                SQLiteDatabase favCall2 = helper3.getWritableDatabase();
                favCall2.delete("favouritesCalls", whereClause3, whereArgs3);
                favCall2.close();

                String minuteSecond;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    minuteSecond = ((OutgoingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time.replace(":", "");
                } else {
                    minuteSecond = ((OutgoingCallRecord) ((CallLogAdapter) adapter).items.get(position)).time.replace(":", "-");
                }

                File filePath = context.getExternalFilesDir("/Phone Call Recorder/" + "/outgoing/" + ((OutgoingCallRecord) ((CallLogAdapter) adapter).items.get(position)).date + "/REC_" + minuteSecond + ".mp3");


                ((CallLogAdapter) adapter).filePath = String.valueOf(filePath);



                File fdelete1 = new File(((CallLogAdapter) adapter).filePath);
                fdelete1.delete();

                adapter.callbacks.onDelete(position);
                ((CallLogAdapter) adapter).items.remove(position);
                DrawerActivity activity = (DrawerActivity) context;
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(activity.getIntent());
                activity.overridePendingTransition(0, 0);
                (new Handler()).postDelayed(DeleteCallbacks.outgoingRefresh, 500L);
                dialog.dismiss();
                break;
            }
        }
    }
}
