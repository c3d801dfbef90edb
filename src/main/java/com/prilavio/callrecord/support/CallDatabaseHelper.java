/*
 * Opens call_records.db at version 1. On first creation it makes three tables with the same
 * columns, and favouritesCalls adds outgoing_or_incoming. Ids autoincrement, so ordering by id
 * descending lists the newest insert first.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CallDatabaseHelper extends SQLiteOpenHelper {

    public CallDatabaseHelper(Context context) {
        super(context, "call_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String columns = "id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phoneNumber TEXT, time TEXT, date TEXT, duration TEXT";
        db.execSQL("CREATE TABLE incomingCalls (" + columns + ")");
        db.execSQL("CREATE TABLE outgoingCalls (" + columns + ")");
        db.execSQL("CREATE TABLE favouritesCalls (" + columns + ", outgoing_or_incoming TEXT)");
    }

    /**
     * With the version fixed at 1 in the constructor, this is never called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
