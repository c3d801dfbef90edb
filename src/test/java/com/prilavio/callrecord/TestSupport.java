/*
 * Static helpers shared by the Robolectric tests. They open activities through a full lifecycle,
 * follow the intents the app starts, press views, read toasts and on-screen texts, fake
 * phone-state broadcasts and serve a fake contacts provider. Each helper that makes the app act
 * (open, click, call) then runs the main looper for a fixed time, so posted and delayed work is
 * done before the test asserts. lastStarted empties Robolectric's queue of started intents, so
 * openNext always follows the newest start. Contact rows live in static state that addContact
 * resets whenever Robolectric has made a new Application.
 */
package com.prilavio.callrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up for the tests: the app's context, screens, broadcasts and a contacts provider. */
public final class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants every permission the manifest asks for, as a user who allowed them would. */
    public static void grantAll() throws Exception {
        // Reads the requested list from this package's own package info, so it follows the
        // manifest; permissions the manifest does not request stay denied.
        shadowOf(app()).grantPermissions(app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Runs the main thread's queued and delayed work. */
    public static void idle(long seconds) {
        // idleFor advances the paused looper's clock, so delayed work due within the given seconds
        // runs and later work stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views
        // exist. The two idle seconds let work it posts while starting run before the caller
        // looks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(2);
        return activity;
    }

    /** Opens the activity the app started last, as Android would. */
    public static Activity openNext() throws Exception {
        // Requires that an activity was started since the last drain and that its intent names a
        // component.
        Intent next = lastStarted();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The last activity intent the app started since the previous call (Robolectric gives it first), or null. */
    public static Intent lastStarted() {
        Intent last = shadowOf(app()).getNextStartedActivity();
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        return last;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // performClick runs the listener at once; the idle afterwards lets anything it posted or
        // delayed take effect.
        idle(2);
    }

    public static String toast() {
        // Only the newest toast is returned, so a test must read it before another toast is shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        // Any TextView counts, even an empty one; a hidden or gone view drops its whole subtree. A
        // contact row gives its name then its number, e.g. ["Ann", "111"].
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Sends the PHONE_STATE broadcasts a call produces, e.g. call("123", RINGING, OFFHOOK). */
    public static void call(String number, String... states) {
        for (String state : states) {
            // The number is put on every state, not only RINGING. Each broadcast gets a second of
            // looper time, so receivers handle the states one at a time and in order.
            Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
            app().sendBroadcast(intent);
            idle(1);
        }
    }

    /** Puts a contact into the contacts provider (created on first use); number null = no number. */
    public static Uri addContact(String name, String number) {
        // A different Application means a new test: the last test's rows are cleared, and the
        // provider is registered again under the contacts authority.
        if (Contacts.owner != app()) {
            Contacts.owner = app();
            Contacts.rows.clear();
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }
        // Ids are 1-based list positions, so the first contact gets id 1 and a URI ending in /1,
        // and query finds a row at id minus 1. A null number is stored as is and marks a contact
        // without a phone.
        Contacts.rows.add(new String[]{String.valueOf(Contacts.rows.size() + 1), name, number});
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(Contacts.rows.size()));
    }

    /** A contacts provider answering the lookups the app makes: phone lookup, a contact, its phones and emails. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is {id, name, number}. The list is static so that addContact and the provider
         * instance Robolectric creates share it.
         */
        static final List<String[]> rows = new ArrayList<>();
        static Application owner;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPath();
            MatrixCursor cursor;
            // Matches the stored number by exact string equality, with no normalizing; no match
            // gives an empty cursor.
            if (path.startsWith("/phone_lookup/")) {
                cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
                for (String[] r : rows) if (uri.getLastPathSegment().equals(r[2])) cursor.addRow(new Object[]{r[1]});
            } else if (path.startsWith("/contacts/")) {
                // An id never added throws IndexOutOfBoundsException. has_phone_number is "0" only
                // for a null number.
                cursor = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                String[] r = rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
                cursor.addRow(new Object[]{r[0], r[1], r[2] == null ? "0" : "1"});
            } else if (path.startsWith("/data/phones")) {
                cursor = new MatrixCursor(new String[]{"data1"});
                // When no argument is given, every digit in the selection text is kept, so
                // "contact_id = 2" gives 2; the selection must hold only the id's digits.
                String id = args != null ? args[0] : selection.replaceAll("\\D", "");
                String[] r = rows.get(Integer.parseInt(id) - 1);
                cursor.addRow(new Object[]{r[2]});
            } else {
                // Any other path gets an empty cursor with a single data1 column.
                cursor = new MatrixCursor(new String[]{"data1"});
            }
            return cursor;
        }

        /**
         * Writes are ignored and report that nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
