/*
 * Drives the main drawer screen against a seeded call database. The screen has three tabs
 * (incoming, outgoing, favorite), and each lists its rows under date headers. The tests also cover
 * a search filter that applies across every page, the overlay-permission dialog chain and the
 * drawer items. setUp grants permissions and inserts seven rows before it opens the activity, so
 * the rows exist when the lists first load. The helpers read the visible texts of the pager, keep
 * only seven-digit numbers, simulate swipes, and pump the filter and main loopers after a query.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.activity.PrivacyActivity;
import com.prilavio.callrecord.activity.SettingsActivity;
import com.prilavio.callrecord.support.CallDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Dates in day-month-year form; D2 is a day after D1, so D2 rows come first.
     */
    static final String D1 = "01-05-2025", D2 = "02-05-2025";
    DrawerActivity a;

    @Before
    public void setUp() throws Exception {
        grantAll();
        // Three incoming rows (one on D1, two on D2), two outgoing and two favorite, all with
        // distinct numbers, so each list can be checked by number alone.
        row("incomingCalls", "5551234", D1);
        row("incomingCalls", "5559876", D2);
        row("incomingCalls", "5554321", D2);
        row("outgoingCalls", "7771234", D1);
        row("outgoingCalls", "7770000", D1);
        row("favouritesCalls", "8881234", D1);
        row("favouritesCalls", "8880000", D1);
        a = open(DrawerActivity.class);
    }

    private static void row(String table, String number, String date) {
        ContentValues v = new ContentValues();
        v.put("phoneNumber", number);
        v.put("date", date);
        v.put("time", "10:00");
        // Favorite rows carry a direction column instead of a duration; the table is recognised by
        // its "fav" prefix.
        if (table.startsWith("fav")) v.put("outgoing_or_incoming", "incoming");
        else v.put("duration", "0:05");
        // Each insert opens and closes its own writable database.
        SQLiteDatabase db = new CallDatabaseHelper(app()).getWritableDatabase();
        db.insert(table, null, v);
        db.close();
    }

    private TabLayout tabs() {
        return a.findViewById(R.id.tab_layout);
    }

    private List<String> page() {
        return texts(a.findViewById(R.id.view_pager));
    }

    private List<String> numbers() {
        List<String> out = new ArrayList<>();
        // Keeps only texts of exactly seven digits, which drops headers, times and durations:
        // "5551234" stays and "01-05-2025" goes.
        for (String s : page()) if (s.matches("\\d{7}")) out.add(s);
        return out;
    }

    private int icon(int tab) {
        // Takes the tab view's first child as its icon; the drawable's resource id tells which on
        // or off icon is shown.
        ImageView i = (ImageView) ((ViewGroup) tabs().getChildAt(tab)).getChildAt(0);
        return shadowOf(i.getDrawable()).getCreatedFromResId();
    }

    private void swipe(float from, float to) {
        View p = a.findViewById(R.id.view_pager);
        long t = SystemClock.uptimeMillis();
        // Down, move to the midpoint, then up, all on the same y within 20 ms. Going from 600 to
        // 100 moves to the next page, and 100 to 600 moves back.
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 300, 0));
        idle(1);
    }

    private void search(String q) {
        MenuItem m = a.toolbar.getMenu().findItem(R.id.action_search);
        m.expandActionView();
        SearchView sv = (SearchView) m.getActionView();
        sv.setQuery(q, false);
        // Filtering results are produced on the HandlerThread named "Filter", so its looper is
        // idled first. The main looper is idled afterwards to deliver the results to the list.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof HandlerThread && t.getName().equals("Filter") && t.isAlive()) shadowOf(((HandlerThread) t).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickText(Activity act, String text) {
        ArrayList<View> found = new ArrayList<>();
        act.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view showing the text; this throws if no view matches.
        found.get(0).performClick();
        idle(2);
    }

    @Test
    public void showsTabsAndIncomingRowsUnderDateHeader() {
        assertEquals(Arrays.asList("Incoming", "Outgoing", "Favorite"), texts(tabs()));
        List<String> p = page();
        // The newest date heads the page and appears only once for its two rows. Within a date,
        // the later-inserted 5554321 is listed before 5559876. The D1 header sits directly above
        // 5551234.
        assertEquals(D2, p.get(0));
        assertEquals(Arrays.asList("5554321", "5559876", "5551234"), numbers());
        assertEquals(1, Collections.frequency(p, D2));
        assertEquals(p.indexOf("5551234") - 1, p.indexOf(D1));
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void outgoingTabShowsOutgoingRowsAndIndicator() {
        tabs().getChildAt(1).performClick();
        idle(1);
        assertEquals(Arrays.asList("7770000", "7771234"), numbers());
        // Under the outgoing tab, view2 is shown and view1 is hidden, and the outgoing icon
        // switches to its on drawable.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view2).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.view1).getVisibility());
        assertEquals(R.drawable.outgoing_on, icon(1));
    }

    @Test
    public void swipeBackSelectsIncoming() {
        // Swiping left from incoming shows outgoing; swiping right returns to incoming and
        // restores its icons and indicator.
        swipe(600, 100);
        assertEquals(Arrays.asList("7770000", "7771234"), numbers());
        swipe(100, 600);
        assertEquals(Arrays.asList("5554321", "5559876", "5551234"), numbers());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view1).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.view2).getVisibility());
        assertEquals(R.drawable.incoming_on, icon(0));
        assertEquals(R.drawable.outgoing_off, icon(1));
    }

    @Test
    public void searchFiltersEveryPageAndClearingRestores() {
        // "1234" matches exactly one number per page (5551234, 7771234, 8881234), and switching
        // tabs keeps the filter. A query with no match leaves no text at all, headers included,
        // and an empty query restores every row.
        search("1234");
        assertEquals(Arrays.asList("5551234"), numbers());
        tabs().getChildAt(1).performClick();
        assertEquals(Arrays.asList("7771234"), numbers());
        tabs().getChildAt(2).performClick();
        assertEquals(Arrays.asList("8881234"), numbers());
        search("999");
        assertEquals(Arrays.asList(), page());
        search("");
        assertEquals(Arrays.asList("8880000", "8881234"), numbers());
        tabs().getChildAt(0).performClick();
        assertEquals(3, numbers().size());
    }

    @Test
    public void overlayDialogEnableOpensOverlaySettings() {
        // The overlay dialog is already showing after setUp opens the activity. Its positive
        // button starts overlay settings with request code 5.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, r.intent.getAction());
        assertEquals(5, r.requestCode);
    }

    @Test
    public void overlayChainRunsToPermissionsAndOverlayCheck() {
        // Contacts are denied, so the chain ends in a fresh permission request.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ShadowActivity sa = shadowOf(a);
        // Simulates returning from overlay settings (code 5) without a grant; the activity then
        // starts another activity for result code 7.
        a.onActivityResult(5, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        assertEquals(7, r.requestCode);
        sa.receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        idle(1);
        // After code 7 returns, a dialog offers a permission view; clicking it opens the app
        // details settings with code 10.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.permission).performClick();
        r = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, r.intent.getAction());
        assertEquals(10, r.requestCode);
        sa.receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        idle(1);
        // Once code 10 returns, shareSpeakerState is stored as true and permissions are requested
        // with code 200, READ_CONTACTS included.
        assertTrue(app().getSharedPreferences("settings_pref", 0).getBoolean("shareSpeakerState", false));
        ShadowActivity.PermissionsRequest pr = sa.getLastRequestedPermission();
        assertEquals(200, pr.requestCode);
        assertTrue(Arrays.asList(pr.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        // The zero-filled array reports PERMISSION_GRANTED (0) for each permission. The shadow
        // still denies READ_CONTACTS, and the activity shows "Permission Required".
        a.onRequestPermissionsResult(200, pr.requestedPermissions, new int[pr.requestedPermissions.length]);
        idle(1);
        assertEquals("Permission Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void privacyOpensAndUpReturns() throws Exception {
        clickText(a, "Privacy");
        Activity p = openNext();
        assertTrue(p instanceof PrivacyActivity);
        shadowOf(p).clickMenuItem(android.R.id.home);
        // Up on the privacy screen starts DrawerActivity and finishes the privacy screen.
        assertEquals(DrawerActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    @Test
    public void homeOpensSettingsAndExitCloses() {
        // Home on the main screen opens settings; the "Exit" item finishes the main activity.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(SettingsActivity.class.getName(), lastStarted().getComponent().getClassName());
        clickText(a, "Exit");
        assertTrue(a.isFinishing());
    }
}
