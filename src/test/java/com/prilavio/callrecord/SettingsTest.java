/*
 * Drives the settings screen through Robolectric and checks two things: each choice is written to
 * the settings_pref preferences, and the call recorder then obeys it. Every test reaches the
 * screen through settings(), which opens DrawerActivity and presses its home item. Modes that need
 * a contact list go through pick() on that list and then back(), which hands the list's result to
 * the settings screen. Recording is judged by records(): it counts incomingCalls rows for a number
 * before and after a faked ringing, off-hook, idle sequence. Contacts are put in place with
 * TestSupport.addContact before they are picked.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.RadioButton;

import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.activity.SettingsActivity;
import com.prilavio.callrecord.support.CallDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds a new DrawerActivity and SettingsActivity, so a second call in the same
     * test shows what the screen reloads from storage rather than what the old activity held.
     */
    private static SettingsActivity settings() throws Exception {
        Activity d = open(DrawerActivity.class);
        // Discards whatever DrawerActivity started while opening, so openNext() sees only what the
        // home click starts.
        lastStarted();
        shadowOf(d).clickMenuItem(android.R.id.home);
        return (SettingsActivity) openNext();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The name must match the file the app writes its settings to,
     * or mode() would read only the defaults.
     */
    private static SharedPreferences sp() {
        return app().getSharedPreferences("settings_pref", 0);
    }

    /**
     * Presses add_contacts and answers the intent that click started with RESULT_OK and the
     * contact URI, as a contact picker would. This relies on the click starting an activity,
     * because the result is matched to that intent.
     */
    private static void pick(Activity list, Uri contact) {
        click(list, R.id.add_contacts);
        shadowOf(list).receiveResult(lastStarted(), Activity.RESULT_OK, new Intent().setData(contact));
        idle(1);
    }

    /**
     * The two activities are built separately, so the list's result code and data reach the
     * settings screen only by being passed over here.
     */
    private static void back(Activity s, Activity list) {
        click(list, R.id.cardView);
        assertTrue(list.isFinishing());
        shadowOf(s).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle(1);
    }

    /**
     * Counts incomingCalls rows whose phoneNumber equals number exactly. It is used only as a
     * before-and-after difference, so rows left by earlier calls in the same test do not matter.
     */
    private static int rows(String number) {
        Cursor c = new CallDatabaseHelper(app()).getReadableDatabase()
                .rawQuery("SELECT id FROM incomingCalls WHERE phoneNumber=?", new String[]{number});
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Example: 2 rows before the call and 3 after gives true; 2 and 2 gives false. This lets one
     * test call the same number several times.
     */
    private static boolean records(String number) {
        int n = rows(number);
        call(number, "RINGING", "OFFHOOK", "IDLE");
        return rows(number) > n;
    }

    /**
     * The order is all, selected, ignore, unknown. on must hold four values, or the loop throws
     * ArrayIndexOutOfBoundsException. A key never stored reads as false, so an unselected mode may
     * be either absent or false.
     */
    private static void mode(SettingsActivity s, boolean... on) {
        RadioButton[] r = {s.allCallsRadio, s.selectedCallsRadio, s.ignoreCallsRadio, s.unknownCallsRadio};
        String[] k = {"radioAllCalls", "radioSelectedCalls", "radioIgnoreCalls", "radioUNKNOWNCalls"};
        for (int i = 0; i < 4; i++) {
            assertEquals(k[i], on[i], r[i].isChecked());
            assertEquals(k[i], on[i], sp().getBoolean(k[i], false));
        }
    }

    @Test
    public void eachModeRadioStoresItsModeAndTheRecorderFollows() throws Exception {
        Uri ann = addContact("Ann", "111");
        SettingsActivity s = settings();
        // 111 belongs to Ann, so in unknown mode only 222, which has no contact, is recorded.
        click(s, R.id.radiobtn_unknownContact);
        mode(s, false, false, false, true);
        assertFalse(records("111"));
        assertTrue(records("222"));
        // Ignore mode opens the contact list at once. With Ann picked, her number is skipped and
        // other numbers are still recorded.
        click(s, R.id.radiobtn_ignoreContact);
        Activity list = openNext();
        pick(list, ann);
        back(s, list);
        mode(s, false, false, true, false);
        assertFalse(records("111"));
        assertTrue(records("222"));
        // Ann is picked again for this list; selected mode then records 111 and skips 222.
        click(s, R.id.radiobtn_selectedcalls);
        list = openNext();
        pick(list, ann);
        back(s, list);
        mode(s, false, true, false, false);
        assertTrue(records("111"));
        assertFalse(records("222"));
        // All calls needs no list and records both numbers.
        click(s, R.id.radiobtn_allCalls);
        mode(s, true, false, false, false);
        assertTrue(records("111"));
        assertTrue(records("222"));
    }

    @Test
    public void selectedContactsAreListedAndKeptAfterReopening() throws Exception {
        // Ann's number "111 22" must appear as "11122", so the list shows numbers with spaces
        // removed.
        Uri ann = addContact("Ann", "111 22"), bob = addContact("Bob", "333");
        SettingsActivity s = settings();
        click(s, R.id.radiobtn_selectedcalls);
        Activity list = openNext();
        pick(list, ann);
        assertEquals(View.GONE, list.findViewById(R.id.noData).getVisibility());
        pick(list, bob);
        // texts() yields name then number for each row, so this also fixes the order in which
        // contacts were added.
        List<String> want = List.of("Ann", "11122", "Bob", "333");
        assertEquals(want, texts(list.findViewById(R.id.rvContacts)));
        back(s, list);
        mode(s, false, true, false, false);
        // A fresh screen must show the same list, which proves the selection is stored rather than
        // held only in the closed activity.
        s = settings();
        click(s, R.id.radiobtn_selectedcalls);
        assertEquals(want, texts(openNext().findViewById(R.id.rvContacts)));
    }

    @Test
    public void addingAContactAgainOrOneWithoutNumberIsRefused() throws Exception {
        Uri ann = addContact("Ann", "111");
        SettingsActivity s = settings();
        click(s, R.id.radiobtn_selectedcalls);
        Activity list = openNext();
        pick(list, ann);
        // The second pick of the same contact is refused with a toast and adds no row.
        pick(list, ann);
        assertEquals("Number Already Exist", toast());
        // Cy's contact row reports has_phone_number 0, which the screen must refuse.
        pick(list, addContact("Cy", null));
        assertEquals("No Number Found", toast());
        assertEquals(List.of("Ann", "111"), texts(list.findViewById(R.id.rvContacts)));
    }

    @Test
    public void backingOutOfAnEmptyListRestoresThePreviousMode() throws Exception {
        SettingsActivity s = settings();
        click(s, R.id.radiobtn_selectedcalls);
        // On a fresh start the previous mode is all calls, and leaving the empty list falls back
        // to it.
        back(s, openNext());
        assertEquals("Please add at least one contact", toast());
        mode(s, true, false, false, false);
        // Choosing unknown first makes it the previous mode, so the empty ignore list returns to
        // unknown, not to all.
        click(s, R.id.radiobtn_unknownContact);
        click(s, R.id.radiobtn_ignoreContact);
        back(s, openNext());
        assertEquals("Please add at least one contact", toast());
        mode(s, false, false, false, true);
    }

    @Test
    public void directionSwitchesSurviveReopeningAndMasterSwitchStopsRecording() throws Exception {
        SettingsActivity s = settings();
        // Switching incoming off is stored: a new screen shows it off, and a ringing call to 222
        // is not recorded.
        s.incomingCallsSwitch.performClick();
        s = settings();
        assertTrue(s.allCallsSwitch.isChecked());
        assertFalse(s.incomingCallsSwitch.isChecked());
        assertTrue(s.outgoingCallsSwitch.isChecked());
        assertFalse(records("222"));
        // Each direction is kept on its own switch. With incoming back on, the incoming call is
        // recorded even though outgoing is off.
        s.incomingCallsSwitch.performClick();
        s.outgoingCallsSwitch.performClick();
        s = settings();
        assertTrue(s.incomingCallsSwitch.isChecked());
        assertFalse(s.outgoingCallsSwitch.isChecked());
        assertTrue(records("222"));
        // The getBoolean default of true makes a missing prefsAllCalls key fail the test, so the
        // master switch must store false explicitly.
        s.allCallsSwitch.performClick();
        assertFalse(s.incomingCallsSwitch.isChecked() || s.incomingCallsSwitch.isClickable());
        assertFalse(sp().getBoolean("prefsAllCalls", true) || records("222"));
    }

    @Test
    public void languageRowOpensLanguageScreen() throws Exception {
        // The language row must start LanguageSelectionActivity with the extra fromSettings set to
        // true.
        click(settings(), R.id.lang);
        Activity lang = openNext();
        assertTrue(lang instanceof LanguageSelectionActivity);
        assertTrue(lang.getIntent().getBooleanExtra("fromSettings", false));
    }
}
