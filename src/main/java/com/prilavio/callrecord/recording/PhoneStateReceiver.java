/*
 * Reacts to phone call state broadcasts by deciding whether the current call should be recorded.
 * When it should, it starts RecorderService and logs the call in the incomingCalls or
 * outgoingCalls table. A RINGING broadcast stores the number in a static field and sets a ringing
 * flag; the following OFFHOOK broadcast reads that flag to tell an answered incoming call from an
 * outgoing one; IDLE stops the service and clears the flag. Static fields carry the number and
 * name between broadcasts, since each broadcast is delivered separately. Stored settings choose
 * which calls are kept: a contact list to record, a contact list to skip, or only numbers with no
 * contact name.
 */
package com.prilavio.callrecord.recording;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prilavio.callrecord.services.RecorderService;
import com.prilavio.callrecord.support.CallDatabaseHelper;
import com.prilavio.callrecord.support.ContactItem;
import com.prilavio.callrecord.support.ContactListTypeToken;
import com.prilavio.support.DateHelper;
import com.prilavio.callrecord.support.PrefsHelper;
import com.prilavio.support.ServiceStarter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Holds the display name from the latest contacts lookup, or an empty string when none was
     * found.
     */
    public static String contactName;
    /**
     * Holds the number of the current call, set on RINGING or, for outgoing calls, on OFFHOOK.
     * Both record methods read it for the service extra and the table row.
     */
    public static String phoneNumber;

    /**
     * Used when the skip list is active: records the incoming call unless the number is in the
     * list stored as JSON under Setting in USER2. A null number skips the list check and records
     * at once, since there is nothing to match.
     */
    public static void recordIncomingFiltered(Context context, String incomingNumber) {
        if (incomingNumber == null) {
            recordIncomingCall(context);
        } else {
            SharedPreferences pref = context.getSharedPreferences("USER2", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = pref.getString("Setting", "");
            List<ContactItem> selectedContacts = gson.fromJson(json, new ContactListTypeToken().getType());
            if (!containsNumber(selectedContacts, incomingNumber)) {
                recordIncomingCall(context);
            }
        }
    }

    /**
     * Outgoing twin of recordIncomingFiltered; it reads the same USER2 list and differs only in
     * calling recordOutgoingCall.
     */
    public static void recordOutgoingFiltered(Context context, String incomingNumber) {
        if (incomingNumber == null) {
            recordOutgoingCall(context);
        } else {
            SharedPreferences pref = context.getSharedPreferences("USER2", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = pref.getString("Setting", "");
            List<ContactItem> selectedContacts = gson.fromJson(json, new ContactListTypeToken().getType());
            if (!containsNumber(selectedContacts, incomingNumber)) {
                recordOutgoingCall(context);
            }
        }
    }


    // Stored numbers are compared with their spaces removed
    public static boolean containsNumber(List<ContactItem> selectedContacts, String number) {
        // The list must not be null, and an empty list returns false. The call's number is
        // compared as given, so a stored 555 0100 becomes 5550100 and matches 5550100 but not
        // +15550100 or 555-0100.
        for (int i = 0; i < selectedContacts.size(); i++) {
            String cleanedNumber = selectedContacts.get(i).number;

            if (cleanedNumber.contains(" ")) {
                cleanedNumber = selectedContacts.get(i).number.replace(" ", "");
            }
            // number must be non-null here; every caller shown checks for null before calling.
            if (number.equals(cleanedNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts RecorderService for an incoming call, then writes one incomingCalls row with name,
     * number, time and date. The name is the contact's display name, or private number when the
     * number is null or empty or has no matching contact.
     */
    public static void recordIncomingCall(Context context) {
        Intent serviceIntent = new Intent(context, RecorderService.class);
        serviceIntent.putExtra("number", phoneNumber);
        serviceIntent.putExtra("state", "incoming");
        // Android O and later limit starting services from the background, so those versions go
        // through ServiceStarter.startCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ServiceStarter.startCompat(context, serviceIntent);
        else context.startService(serviceIntent);

        if (phoneNumber == null || phoneNumber.equals("")) {
            // KK is the 0 to 11 hour, so 12:05 noon is written 00:05:00 PM and 1:05 PM is written
            // 01:05:00 PM; the AM/PM text follows the default locale.
            String time = new SimpleDateFormat("KK:mm:ss a", Locale.getDefault()).format(Calendar.getInstance().getTime());
            String date = new DateHelper(1).getDate();
            CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
            SQLiteDatabase sqLiteDatabase = callDatabaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", "private number");
            // phoneNumber may be null here, which leaves that column null.
            values.put("phoneNumber", phoneNumber);
            values.put("time", time);
            values.put("date", date);
            sqLiteDatabase.insert("incomingCalls", null, values);
            // Each insert opens its own helper and database and closes it right after.
            sqLiteDatabase.close();
        } else {
            // PhoneLookup matches the number against the contacts and returns display names; only
            // the first row is used.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String name = "";
            ContentResolver contentResolver = context.getContentResolver();
            Cursor contactLookup = contentResolver.query(uri, new String[]{
                    ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (contactLookup != null) {
                if (contactLookup.moveToFirst()) {
                    name = contactLookup.getString(0);
                }
                contactLookup.close();
            }
            // getString can return null for a missing name, so null is folded into an empty string
            // before the equals check below.
            if (name == null || name.equals("")) {
                name = "";
            }
            contactName = name;
            // A number with no contact is logged as private number, the same label as a missing
            // number, though the number column still keeps it.
            if (contactName.equals("")) {
                String time = new SimpleDateFormat("KK:mm:ss a", Locale.getDefault()).format(Calendar.getInstance().getTime());
                String date = new DateHelper(1).getDate();
                CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
                SQLiteDatabase sqLiteDatabase = callDatabaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", "private number");
                values.put("phoneNumber", phoneNumber);
                values.put("time", time);
                values.put("date", date);
                sqLiteDatabase.insert("incomingCalls", null, values);
                sqLiteDatabase.close();

            } else {
                String time = new SimpleDateFormat("KK:mm:ss a", Locale.getDefault()).format(Calendar.getInstance().getTime());
                String date = new DateHelper(1).getDate();
                CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
                SQLiteDatabase sqLiteDatabase = callDatabaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", contactName);
                values.put("phoneNumber", phoneNumber);
                values.put("time", time);
                values.put("date", date);
                sqLiteDatabase.insert("incomingCalls", null, values);
                sqLiteDatabase.close();

            }

        }
    }

    /**
     * Follows the same flow as recordIncomingCall, but puts state outgoing in the service extras
     * and writes rows to outgoingCalls.
     */
    public static void recordOutgoingCall(Context context) {
        Intent serviceIntent = new Intent(context, RecorderService.class);
        serviceIntent.putExtra("number", phoneNumber);
        serviceIntent.putExtra("state", "outgoing");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ServiceStarter.startCompat(context, serviceIntent);
        else context.startService(serviceIntent);

        if (phoneNumber == null || phoneNumber.equals("")) {
            String time = new SimpleDateFormat("KK:mm:ss a", Locale.getDefault()).format(Calendar.getInstance().getTime());
            String date = new DateHelper(1).getDate();
            CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
            SQLiteDatabase sqLiteDatabase = callDatabaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", "private number");
            values.put("phoneNumber", phoneNumber);
            values.put("time", time);
            values.put("date", date);
            sqLiteDatabase.insert("outgoingCalls", null, values);
            sqLiteDatabase.close();
        } else {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String name = "";
            ContentResolver contentResolver = context.getContentResolver();
            Cursor contactLookup = contentResolver.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (contactLookup != null) {
                if (contactLookup.moveToFirst()) {
                    name = contactLookup.getString(0);
                }
                contactLookup.close();
            }
            if (name == null || name.equals("")) {
                name = "";
            }
            contactName = name;
            if (contactName.equals("")) {
                String time = new SimpleDateFormat("KK:mm:ss a", Locale.getDefault()).format(Calendar.getInstance().getTime());
                String date = new DateHelper(1).getDate();
                CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
                SQLiteDatabase sqLiteDatabase = callDatabaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", "private number");
                values.put("phoneNumber", phoneNumber);
                values.put("time", time);
                values.put("date", date);
                sqLiteDatabase.insert("outgoingCalls", null, values);
                sqLiteDatabase.close();

            } else {
                String time = new SimpleDateFormat("KK:mm:ss a", Locale.getDefault()).format(Calendar.getInstance().getTime());
                String date = new DateHelper(1).getDate();
                CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
                SQLiteDatabase sqLiteDatabase = callDatabaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", contactName);
                values.put("phoneNumber", phoneNumber);
                values.put("time", time);
                values.put("date", date);
                sqLiteDatabase.insert("outgoingCalls", null, values);
                sqLiteDatabase.close();

            }

        }

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("action", intent.getAction());
        // Two stores are used: the default preferences hold the ringing flag across broadcasts,
        // and settings_pref holds the user's recording choices.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences pref = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        // Everything is skipped when prefsAllCalls in settings_pref is false; it defaults to true,
        // so recording stays on until that setting is written.
        if (pref.getBoolean("prefsAllCalls", true)) {
            try {
                // getExtras() is null when the intent carries no extras; the resulting exception
                // is caught below and the broadcast is ignored.
                String state = intent.getExtras().getString("state");
                if (state == null) {
                    Log.d("action", "state null");
                } else {
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        // The flag stays set until IDLE, so the OFFHOOK that follows can tell this
                        // call was incoming.
                        prefs.edit().putBoolean("ringing", true).apply();
                        phoneNumber = intent.getExtras().getString("incoming_number");
                        // Fall back to the number seen by the call screening service
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (phoneNumber == null || phoneNumber.isEmpty()))
                            if (InCall.lastCallerNumber != null)
                                phoneNumber = InCall.lastCallerNumber;
                    } else {
                        // OFFHOOK arrives both when a ringing call is answered and when an
                        // outgoing call is placed; the ringing flag set on RINGING is what tells
                        // them apart.
                        if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            boolean ringing = prefs.getBoolean("ringing", false);
                            if (ringing) {
                                // Incoming calls are recorded only while prefIncomingCalls is
                                // true, which is its default.
                                if (pref.getBoolean("prefIncomingCalls", true)) {
                                    // The primary filter records only numbers found in the list
                                    // saved under Set in USER; a null number is then never
                                    // recorded.
                                    if (PrefsHelper.hasPrimaryFilter(context)) {
                                        if (phoneNumber != null) {
                                            SharedPreferences selectedPref = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
                                            Gson gson = new Gson();
                                            String json = selectedPref.getString("Set", "");
                                            List<ContactItem> selectedContacts = gson.fromJson(json, new ContactListTypeToken().getType());
                                            if (containsNumber(selectedContacts, phoneNumber)) {
                                                recordIncomingCall(context);
                                            }
                                        }
                                    } else if (PrefsHelper.hasSecondaryFilter(context))
                                        recordIncomingFiltered(context, phoneNumber);
                                    else {
                                        // Only numbers that are not in the contacts are recorded
                                        if (pref.getBoolean("radioUNKNOWNCalls", false)) {
                                            // With no number there is nothing to look up, so the
                                            // call is not recorded in this mode.
                                            if (phoneNumber == null || phoneNumber.length() == 0)
                                                return;
                                            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                                            String name = "";
                                            ContentResolver contentResolver = context.getContentResolver();
                                            Cursor contactLookup = contentResolver.query(uri, new String[]{
                                                    ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

                                            if (contactLookup != null) {
                                                if (contactLookup.moveToFirst()) {
                                                    name = contactLookup.getString(0);
                                                }
                                                contactLookup.close();
                                            }
                                            if (name == null || name.equals(""))
                                                name = "";
                                            contactName = name;
                                            // A found contact name ends the broadcast with no
                                            // recording; otherwise control falls through to
                                            // recordIncomingCall.
                                            if (contactName.length() != 0)
                                                return;
                                        }
                                        // Reached when the unknown-only setting is off, or when it
                                        // is on and the number has no contact, so with no filters
                                        // every answered call is recorded.
                                        recordIncomingCall(context);
                                    }
                                }
                            } else if (pref.getBoolean("prefsOutgoingCalls", true)) {
                                // The number is read from the incoming_number extra of this
                                // OFFHOOK broadcast, replacing whatever RINGING left. On Android N
                                // and later it falls back to the screening service's number.
                                phoneNumber = intent.getExtras().getString("incoming_number");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (phoneNumber == null || phoneNumber.isEmpty()))
                                    if (InCall.lastCallerNumber != null)
                                        phoneNumber = InCall.lastCallerNumber;
                                // The contact name is looked up before the filters because the
                                // unknown-only branch below needs it.
                                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                                String name = "";
                                ContentResolver contentResolver = context.getContentResolver();
                                Cursor contactLookup = contentResolver.query(uri, new String[]{
                                        ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                                if (contactLookup != null) {
                                    if (contactLookup.moveToFirst()) {
                                        name = contactLookup.getString(0);
                                    }
                                    contactLookup.close();
                                }
                                if (name == null || name.equals(""))
                                    name = "";
                                contactName = name;
                                // Uses the same three filters as the incoming path: the USER list
                                // to include, the USER2 list to exclude, or only numbers with no
                                // contact name. With none of them set, every outgoing call is
                                // recorded.
                                if (PrefsHelper.hasPrimaryFilter(context)) {
                                    if (phoneNumber != null) {
                                        SharedPreferences selectedPref = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
                                        Gson gson = new Gson();
                                        String json = selectedPref.getString("Set", "");
                                        List<ContactItem> selectedContacts = gson.fromJson(json, new ContactListTypeToken().getType());
                                        if (containsNumber(selectedContacts, phoneNumber)) {
                                            recordOutgoingCall(context);
                                        }
                                    }
                                } else if (PrefsHelper.hasSecondaryFilter(context)) {
                                    recordOutgoingFiltered(context, phoneNumber);
                                } else if (pref.getBoolean("radioUNKNOWNCalls", false)) {
                                    // An empty contactName means no contact matched, so only those
                                    // calls are recorded.
                                    if (contactName.isEmpty())
                                        recordOutgoingCall(context);
                                } else {
                                    recordOutgoingCall(context);
                                }


                            }
                        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                            Log.d("action", "popup view is null");
                            // IDLE ends any call: the recorder is stopped and the ringing flag
                            // cleared, so the next OFFHOOK without a RINGING counts as outgoing.
                            Intent serviceIntent = new Intent(context, RecorderService.class);
                            context.stopService(serviceIntent);
                            prefs.edit().putBoolean("ringing", false).apply();
                        }
                    }
                }

            }catch(Exception e){
                        // Any failure in handling, such as missing extras or a null saved list, is
                        // only logged, and the call goes unrecorded.
                        e.printStackTrace();
                        Log.d("action", "exception: " + e);

                    }

        }
    }

}
