/*
 * Handles clicks on a call entry's popup menu, choosing its behaviour from the mode given at
 * construction: mode 0 treats the adapter's items as CallRecordItem rows, mode 1 as
 * IncomingCallRecord rows, and any other value as OutgoingCallRecord rows. Favourite actions read
 * and write the favouritesCalls table through CallDatabaseHelper. Rename and delete open dialogs
 * that cannot be cancelled and hand their buttons to RenameClickListener, DeleteClickListener and
 * DismissClickListener. Share builds the recording's path under the app's external files
 * directory, stores it in the adapter's filePath and sends it through a chooser. Every branch
 * casts the stored adapter to CallLogAdapter and indexes its items with the stored position, so
 * that index must still be in range when the click arrives.
 */
package com.prilavio.callrecord.support;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prilavio.callrecord.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class CallMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    /**
     * Selects the branch in onMenuItemClick; besides 0 and 1, every other value falls through to
     * the outgoing branch.
     */
    public final int mode;
    public final RecyclerAdapter adapter;
    /**
     * Index into the adapter's items, captured at construction and used as-is for every action
     * this listener performs.
     */
    public final int position;

    public CallMenuItemListener(RecyclerAdapter recyclerAdapter, int position, int mode)
    {
        this.mode = mode;
        this.adapter = recyclerAdapter;
        this.position = position;
    }

    /**
     * Returns true when the clicked id is one this mode handles, and false otherwise so that the
     * click counts as unhandled.
     */
    public final boolean onMenuItemClick(MenuItem menuItem)
    {
        switch (this.mode)
        {
            // Mode 0 handles items that carry a direction field; only fav and share apply here,
            // and fav removes a favourite rather than adding one.
            case 0:
            {
                int itemId = menuItem.getItemId();
                int position = this.position;
                CallLogAdapter adapter = (CallLogAdapter) this.adapter;
                boolean handled = true;
                if (itemId == R.id.fav)
                {
                    String[] whereArgs = new String[2];
                    ArrayList items = adapter.items;
                    whereArgs[0] = ((CallRecordItem) items.get(position)).date;
                    whereArgs[1] = ((CallRecordItem) items.get(position)).time;
                    // Deletes every favouritesCalls row whose date and time both match, so all
                    // rows sharing that exact date and time are removed together.
                    SQLiteDatabase favDb = new CallDatabaseHelper(adapter.context).getWritableDatabase();
                    favDb.delete("favouritesCalls", "date =? AND time = ?", whereArgs);
                    favDb.close();
                    // The adapter is notified before the entry leaves items; once it is removed,
                    // every later entry shifts down one index.
                    adapter.changeNotifier.notifyItemRemoved(position);
                    items.remove(position);
                }
                else if (itemId == R.id.share)
                {
                    ArrayList items = adapter.items;
                    // Whatever the direction, Android 10 (Q) and later drops the colons while
                    // earlier releases turn them into hyphens, e.g. time 10:25:30 becomes 102530
                    // or 10-25-30.
                    String fileTime = ((CallRecordItem) items.get(position)).direction.equals("incoming") ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ((CallRecordItem) items.get(position)).time.replace(":", "") : ((CallRecordItem) items.get(position)).time.replace(":", "-")) : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ((CallRecordItem) items.get(position)).time.replace(":", "") : ((CallRecordItem) items.get(position)).time.replace(":", "-"));
                    // The folder segment follows direction: "incoming" selects the incoming
                    // folder, and any other value selects the outgoing one.
                    StringBuilder builder = new StringBuilder(((CallRecordItem) items.get(position)).direction.equals("incoming") ? "/Phone Call Recorder//incoming/" : "/Phone Call Recorder//outgoing/");
                    // The relative path passed to getExternalFilesDir is made from the folder, the
                    // date, "/REC_", the converted time and ".mp3"; the result is kept in
                    // adapter.filePath, which every share branch overwrites.
                    adapter.filePath = String.valueOf(adapter.context.getExternalFilesDir(StringHelper.appendAll(builder, ((CallRecordItem) items.get(position)).date, "/REC_", fileTime, ".mp3")));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Automatically record any phone call you want and choose which calls you want to save, share or ignore.\nTry this best way to record your phone calls.\n\nhttps://play.google.com/store/apps/details?id=com.example.app");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Call Recorder");
                    // Without it the receiving app cannot open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String filePath = adapter.filePath;
                    Objects.requireNonNull(filePath);
                    Context context = adapter.context;
                    // FileProvider.getUriForFile needs the authority packageName + ".provider" to
                    // match a declared provider whose configured paths cover the file, or it
                    // throws IllegalArgumentException.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(filePath)));
                    // Wrapping the send intent in createChooser makes the user pick the target app
                    // on each share.
                    adapter.context.startActivity(Intent.createChooser(intent, "Share Sound File"));
                }
                else
                {
                    handled = false;
                }
                return handled;
            }
            // Mode 1 handles IncomingCallRecord items: fav adds a favourite after a duplicate
            // check, and rename, delete and share are handled as well.
            case 1:
            {
                CallLogAdapter adapter = (CallLogAdapter) this.adapter;
                int itemId = menuItem.getItemId();
                int position = this.position;
                boolean handled = true;
                ArrayList items = adapter.items;
                boolean alreadyFavourite = false;
                Context context = adapter.context;
                if (itemId == R.id.fav)
                {
                    String date = ((IncomingCallRecord) items.get(position)).date;
                    String time = ((IncomingCallRecord) items.get(position)).time;
                    // A readable connection is enough for the lookup; it is closed before a
                    // separate writable connection opens for the insert.
                    SQLiteDatabase sqLiteDatabase = new CallDatabaseHelper(context).getReadableDatabase();
                    // The duplicate check only runs when both date and time are non-empty.
                    // Otherwise alreadyFavourite stays false and the row is inserted. A null time throws here,
                    // while a null date does not.
                    if (!Objects.equals(date, "") && !time.equals(""))
                    {
                        Cursor cursor = sqLiteDatabase.query("favouritesCalls", new String[]{"date", "time"}, "date =? AND time = ?", new String[]{date, time}, null, null, null);
                        // The favourite counts as existing only when the query returns at least
                        // one row and the cursor can move to it.
                        alreadyFavourite = cursor.getCount() > 0 && cursor.moveToFirst();
                        cursor.close();
                    }
                    sqLiteDatabase.close();

                    // A new row stores name, phoneNumber, date, time and a fixed "incoming" tag,
                    // the same date and time that the mode 0 delete later matches on.
                    if (alreadyFavourite)
                    {
                        Toast.makeText(context, "Already Exist!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();
                        String name = ((IncomingCallRecord) items.get(position)).name;
                        String phoneNumber = ((IncomingCallRecord) items.get(position)).phoneNumber;
                        SQLiteDatabase sqLiteDatabase2 = new CallDatabaseHelper(context).getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("name", name);
                        contentValues.put("phoneNumber", phoneNumber);
                        contentValues.put("time", time);
                        contentValues.put("date", date);
                        contentValues.put("outgoing_or_incoming", "incoming");
                        sqLiteDatabase2.insert("favouritesCalls", null, contentValues);
                        sqLiteDatabase2.close();
                    }
                }
                else if (itemId == R.id.rename)
                {
                    // setContentView runs before any findViewById, so the buttons exist; once
                    // cancelling is turned off, neither back nor an outside touch closes the
                    // dialog, only its buttons.
                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialoge_rename);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    EditText editText = dialog.findViewById(R.id.et_rename);
                    // RenameClickListener receives the text field and dialog with 0 here, while
                    // the outgoing branch passes 1.
                    dialog.findViewById(R.id.btn_save).setOnClickListener(new RenameClickListener(adapter, position, editText, dialog, 0));
                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(dialog, 0));
                }
                else if (itemId == R.id.delete)
                {
                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialoge_delete);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // DeleteClickListener likewise receives 0 here and 1 in the outgoing branch.
                    dialog.findViewById(R.id.btn_delete).setOnClickListener(new DeleteClickListener(adapter, position, dialog, 0));
                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(dialog, 1));
                }
                else if (itemId == R.id.share)
                {
                    // The time is converted as in mode 0: colons are removed on Q and later and
                    // become hyphens before Q.
                    String fileTime = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ((IncomingCallRecord) items.get(position)).time.replace(":", "") : ((IncomingCallRecord) items.get(position)).time.replace(":", "-"));
                    // The folder is "incoming", as RecorderService writes and
                    // DeleteClickListener reads.
                    StringBuilder builder = new StringBuilder("/Phone Call Recorder//incoming/");
                    // Overwrites adapter.filePath with this recording's path, which is read back
                    // just below.
                    adapter.filePath = String.valueOf(adapter.context.getExternalFilesDir(StringHelper.appendAll(builder, ((IncomingCallRecord) items.get(position)).date, "/REC_", fileTime, ".mp3")));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Automatically record any phone call you want and choose which calls you want to save, share or ignore.\nTry this best way to record your phone calls.\n\nhttps://play.google.com/store/apps/details?id=com.example.app");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Call Recorder");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String filePath = adapter.filePath;
                    Objects.requireNonNull(filePath);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(filePath)));
                    adapter.context.startActivity(Intent.createChooser(intent, "Share Sound File"));
                }
                else
                {
                    handled = false;
                }
                return handled;
            }
            // Any other mode handles OutgoingCallRecord items the same way as mode 1, but writes
            // outgoing favourite rows and uses the outgoing folder.
            default:
            {
                CallLogAdapter adapter = (CallLogAdapter) this.adapter;
                int itemId = menuItem.getItemId();
                int position = this.position;
                boolean handled = true;
                ArrayList items = adapter.items;
                boolean alreadyFavourite = false;
                Context context = adapter.context;
                if (itemId == R.id.fav)
                {
                    String date = ((OutgoingCallRecord) items.get(position)).date;
                    String time = ((OutgoingCallRecord) items.get(position)).time;
                    SQLiteDatabase sqLiteDatabase = new CallDatabaseHelper(context).getReadableDatabase();
                    if (!Objects.equals(date, "") && !time.equals(""))
                    {
                        Cursor cursor = sqLiteDatabase.query("favouritesCalls", new String[]{"date", "time"}, "date =? AND time = ?", new String[]{date, time}, null, null, null);
                        alreadyFavourite = cursor.getCount() > 0 && cursor.moveToFirst();
                        cursor.close();
                    }
                    sqLiteDatabase.close();

                    if (alreadyFavourite)
                    {
                        Toast.makeText(context, "Already Exist!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();
                        String name = ((OutgoingCallRecord) items.get(position)).name;
                        String phoneNumber = ((OutgoingCallRecord) items.get(position)).phoneNumber;
                        SQLiteDatabase sqLiteDatabase2 = new CallDatabaseHelper(context).getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("name", name);
                        contentValues.put("phoneNumber", phoneNumber);
                        contentValues.put("time", time);
                        contentValues.put("date", date);
                        // The "outgoing" tag tells this row apart from an incoming favourite that
                        // has the same name, number, date and time.
                        contentValues.put("outgoing_or_incoming", "outgoing");
                        sqLiteDatabase2.insert("favouritesCalls", null, contentValues);
                        sqLiteDatabase2.close();
                    }
                }
                else if (itemId == R.id.rename)
                {
                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialoge_rename);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // Unlike the incoming branch, the text field is looked up inline, and the
                    // rename listener gets 1.
                    dialog.findViewById(R.id.btn_save).setOnClickListener(new RenameClickListener(adapter, position, dialog.findViewById(R.id.et_rename), dialog, 1));
                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(dialog, 3));
                }
                else if (itemId == R.id.delete)
                {
                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialoge_delete);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.findViewById(R.id.btn_delete).setOnClickListener(new DeleteClickListener(adapter, position, dialog, 1));
                    // The cancel button here gets DismissClickListener with 2, while the rename
                    // dialog's cancel button gets 3.
                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(dialog, 2));
                }
                else if (itemId == R.id.share)
                {
                    String fileTime = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ((OutgoingCallRecord) items.get(position)).time.replace(":", "") : ((OutgoingCallRecord) items.get(position)).time.replace(":", "-"));
                    // Outgoing recordings are looked for only under the outgoing folder.
                    StringBuilder builder = new StringBuilder("/Phone Call Recorder//outgoing/");
                    adapter.filePath = String.valueOf(adapter.context.getExternalFilesDir(StringHelper.appendAll(builder, ((OutgoingCallRecord) items.get(position)).date, "/REC_", fileTime, ".mp3")));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Automatically record any phone call you want and choose which calls you want to save, share or ignore.\nTry this best way to record your phone calls.\n\nhttps://play.google.com/store/apps/details?id=com.example.app");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Call Recorder");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String filePath = adapter.filePath;
                    Objects.requireNonNull(filePath);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(filePath)));
                    adapter.context.startActivity(Intent.createChooser(intent, "Share Sound File"));
                }
                else
                {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
