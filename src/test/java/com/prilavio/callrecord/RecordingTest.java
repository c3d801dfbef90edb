/*
 * Tests call logging and recording. The static call helper feeds a sequence of phone states for a
 * number. Depending on its settings, the app then writes a row to incomingCalls or outgoingCalls
 * and starts RecorderService. The settings cover selected, ignored and unknown numbers and the
 * on/off switches. The helpers read rows straight from the SQLite tables and write
 * SharedPreferences. RecorderService is built by hand from the started intent, which lets the
 * tests check its output path and the duration saved when it is destroyed. screen drives the
 * InCall screening service through its binder.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.ParcelableCall;
import android.telephony.TelephonyManager;

import com.android.internal.telecom.ICallScreeningAdapter;
import com.android.internal.telecom.ICallScreeningService;
import com.prilavio.callrecord.recording.InCall;
import com.prilavio.callrecord.services.RecorderService;
import com.prilavio.callrecord.support.CallDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    private static List<String> rows(String table) {
        List<String> out = new ArrayList<>();
        // Each row becomes "name|number", for example "Bob|555".
        try (Cursor c = new CallDatabaseHelper(app()).getReadableDatabase()
                .rawQuery("SELECT name, phoneNumber FROM " + table, null)) {
            while (c.moveToNext()) out.add(c.getString(0) + "|" + c.getString(1));
        }
        return out;
    }

    private static String[] last(String table) {
        try (Cursor c = new CallDatabaseHelper(app()).getReadableDatabase()
                .rawQuery("SELECT date, time, duration FROM " + table + " ORDER BY id DESC", null)) {
            c.moveToFirst();
            return new String[]{c.getString(0), c.getString(1), c.getString(2)};
        }
    }

    private static void set(String file, String key, Object v) {
        // Handles only booleans and strings; commit writes synchronously, so the app reads the new
        // value at once.
        if (v instanceof Boolean) app().getSharedPreferences(file, 0).edit().putBoolean(key, (Boolean) v).commit();
        else app().getSharedPreferences(file, 0).edit().putString(key, (String) v).commit();
    }

    private static Intent started() {
        // Each call consumes the next started-service intent, giving null when there is none.
        return shadowOf(app()).getNextStartedService();
    }

    @Test
    public void answeredContactCallIsLoggedRecordedAndTimed() {
        addContact("Bob", "555");
        // RINGING then OFFHOOK is an answered incoming call; the row already exists before the
        // service is built.
        call("555", "RINGING", "OFFHOOK");
        assertEquals("[Bob|555]", rows("incomingCalls").toString());
        // The service is built from the intent the app sent and started with startId 1.
        ServiceController<RecorderService> s = Robolectric.buildService(RecorderService.class, started()).create().startCommand(0, 1);
        assertNotNull(shadowOf(s.get()).getLastForegroundNotification());
        String[] r = last("incomingCalls");
        // The expected file sits in the incoming folder named by the row's date, named REC_ plus
        // the row's time without colons, with .mp3.
        File f = new File(app().getExternalFilesDir(null), "Phone Call Recorder/incoming/" + r[0] + "/REC_" + r[1].replace(":", "") + ".mp3");
        MediaRecorder m = ReflectionHelpers.getField(s.get(), "recorder");
        assertEquals(f.getAbsolutePath(), shadowOf(m).getOutputPath());
        // After 60 idle seconds, IDLE must stop the service; destroying it then stores "1:01" as
        // the row's duration.
        idle(60);
        call("555", "IDLE");
        assertEquals(RecorderService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        s.destroy();
        assertEquals("1:01", last("incomingCalls")[2]);
    }

    @Test
    public void outgoingCallLogsOutgoingRow() {
        addContact("Bob", "555");
        // OFFHOOK with no RINGING first counts as outgoing; the started intent carries state
        // "outgoing".
        call("555", "OFFHOOK");
        assertEquals("[Bob|555]", rows("outgoingCalls").toString());
        assertEquals("[]", rows("incomingCalls").toString());
        assertEquals("outgoing", started().getStringExtra("state"));
    }

    @Test
    public void unknownNumberIsPrivate() {
        addContact("Bob", "555");
        // A number not in the contacts is logged under the name "private number".
        call("999", "RINGING", "OFFHOOK");
        assertEquals("[private number|999]", rows("incomingCalls").toString());
    }

    @Test
    public void selectedModeRecordsListedOnly() {
        set("settings_pref", "radioSelectedCalls", true);
        set("USER", "Set", "[{\"name\":\"Bob\",\"number\":\"55 5\"}]");
        // Only numbers in the USER "Set" list are recorded. "55 5" still matches 555, and the row
        // is named "private number" because Bob is not a contact. The outgoing call to 999 is not
        // listed, so nothing is logged for it.
        call("999", "RINGING", "OFFHOOK", "IDLE");
        call("555", "RINGING", "OFFHOOK", "IDLE");
        call("999", "OFFHOOK", "IDLE");
        assertEquals("[private number|555]", rows("incomingCalls").toString());
        assertEquals("[]", rows("outgoingCalls").toString());
    }

    @Test
    public void ignoreModeSkipsListed() {
        set("settings_pref", "radioIgnoreCalls", true);
        set("USER2", "Setting", "[{\"name\":\"Bob\",\"number\":\"555\"}]");
        // Numbers in the USER2 "Setting" list are skipped in both directions, so only 999 is
        // logged.
        call("555", "RINGING", "OFFHOOK", "IDLE");
        call("999", "RINGING", "OFFHOOK", "IDLE");
        call("555", "OFFHOOK", "IDLE");
        assertEquals("[private number|999]", rows("incomingCalls").toString());
        assertEquals("[]", rows("outgoingCalls").toString());
    }

    @Test
    public void unknownModeSkipsContacts() {
        set("settings_pref", "radioUNKNOWNCalls", true);
        addContact("Bob", "555");
        // Only numbers missing from the contacts are recorded: 999 is logged and the contact 555
        // is skipped.
        call("555", "RINGING", "OFFHOOK", "IDLE");
        call("999", "RINGING", "OFFHOOK", "IDLE");
        call("555", "OFFHOOK", "IDLE");
        assertEquals("[private number|999]", rows("incomingCalls").toString());
        assertEquals("[]", rows("outgoingCalls").toString());
    }

    @Test
    public void switchesStopRecording() {
        set("settings_pref", "prefIncomingCalls", false);
        // With incoming off, no service starts for 555, but outgoing calls are still logged. Once
        // all calls are off, nothing more is logged.
        call("555", "RINGING", "OFFHOOK", "IDLE");
        assertNull(started());
        call("777", "OFFHOOK", "IDLE");
        assertEquals("[private number|777]", rows("outgoingCalls").toString());
        set("settings_pref", "prefsAllCalls", false);
        call("777", "OFFHOOK", "IDLE");
        assertEquals(1, rows("outgoingCalls").size());
        assertEquals("[]", rows("incomingCalls").toString());
    }

    // Telecom hands a call to InCall through its binder and waits for the answer
    private static List<String> screen(String number) throws Exception {
        List<String> answered = new ArrayList<>();
        // Binds InCall and wraps the binder in the screening interface, as Telecom would.
        ICallScreeningService s = ICallScreeningService.Stub.asInterface(Robolectric.buildService(InCall.class).create().get().onBind(new Intent()));
        s.screenCall(new ICallScreeningAdapter.Stub() {
            @Override
            public void onScreeningResponse(String id, ComponentName c, CallScreeningService.ParcelableCallResponse r) {
                answered.add(id);
            }
        }, new ParcelableCall.ParcelableCallBuilder().setId("c1").setChildCallIds(List.of()).setConferenceableCallIds(List.of()).setHandle(number == null ? null : Uri.fromParts("tel", number, null))
                .setCallDirection(Call.Details.DIRECTION_INCOMING).createParcelableCall());
        idle(1);
        return answered;
    }

    @Test
    public void screenedCallIsAnsweredAndAWithheldNumberIsNotReused() throws Exception {
        // The service answers for c1. A later withheld call must log a null number rather than
        // reuse 555 from the earlier screening.
        assertEquals("[c1]", screen("555").toString());
        screen(null);
        call(null, "RINGING", "OFFHOOK");
        assertEquals("[private number|null]", rows("incomingCalls").toString());
    }

    @Test
    public void noStateChangesNothing() {
        // A broadcast with a number but no state starts no service. The later lone OFFHOOK for 555
        // is then logged as outgoing, showing that no ringing state was kept.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "555"));
        idle(1);
        assertNull(started());
        call("555", "OFFHOOK");
        assertEquals("[]", rows("incomingCalls").toString());
        assertEquals("[private number|555]", rows("outgoingCalls").toString());
    }
}
