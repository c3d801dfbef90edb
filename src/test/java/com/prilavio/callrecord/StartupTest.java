/*
 * Checks the first-run flow. Splash finishes and opens the permission screen, where each row
 * requests one permission and shows a checked or refused icon. Its start button opens language
 * selection only when everything is granted. A chosen language is stored and applied before
 * DrawerActivity opens. Screens are opened with TestSupport.open and openNext, so each follows the
 * intent the previous one started, and Robolectric gives each test a fresh app with nothing
 * granted or stored.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.activity.MainPermitions_activity;
import com.prilavio.callrecord.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable. The shadow reports the resource
     * it was created from, so the icon can be compared with R.drawable ids.
     */
    private static int icon(MainPermitions_activity a, int id) {
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /**
     * Starts from nothing granted, the state in which Splash leads to MainPermitions_activity.
     */
    private static Activity permissionScreen() throws Exception {
        open(Splash.class);
        return openNext();
    }

    @Test
    public void freshStartShowsPermissionScreen() throws Exception {
        Activity splash = open(Splash.class);
        assertTrue(splash.isFinishing());
        assertTrue(openNext() instanceof MainPermitions_activity);
    }

    @Test
    public void grantedRowChecksAndRefusedRowShowsUnallowed() throws Exception {
        MainPermitions_activity a = (MainPermitions_activity) permissionScreen();
        // The shadow only records the request, so the grant and the callback are played by hand.
        // Granting first keeps the package's permission state in step with the result handed to
        // the callback.
        click(a, R.id.tvContactPermission);
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(202, r.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, r.requestedPermissions);
        shadowOf(app()).grantPermissions(r.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED.
        a.onRequestPermissionsResult(202, r.requestedPermissions, new int[]{0});
        assertEquals(R.drawable.ic_checked, icon(a, R.id.tvContactPermission));
        click(a, R.id.tvMicPermission);
        r = shadowOf(a).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED. Nothing is granted, so the mic row shows the
        // refused icon.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1});
        assertEquals(R.drawable.ic_unallow, icon(a, R.id.tvMicPermission));
    }

    @Test
    public void startWithPermissionMissingStays() throws Exception {
        Activity a = permissionScreen();
        // Null from lastStarted means nothing was started after permissionScreen's openNext
        // drained the queue.
        click(a, R.id.tvStart);
        assertEquals("Please allow all permissions", toast());
        assertFalse(a.isFinishing());
        assertNull(lastStarted());
    }

    @Test
    public void startWithAllGrantedOpensLanguageScreen() throws Exception {
        Activity a = permissionScreen();
        // Permissions are granted after the screen opened, so the start button must check them
        // when pressed, not when the screen was created.
        grantAll();
        click(a, R.id.tvStart);
        assertTrue(openNext() instanceof LanguageSelectionActivity);
    }

    @Test
    public void checkWithNoLanguageSaysSoAndStays() throws Exception {
        // With every permission granted before Splash runs, the screen it opens next carries
        // btnCheck, the button that confirms a language.
        grantAll();
        open(Splash.class);
        Activity a = openNext();
        click(a, R.id.btnCheck);
        assertEquals("Please select a language", toast());
        assertFalse(a.isFinishing());
        assertNull(lastStarted());
    }

    @Test
    public void spanishIsStoredAppliedAndNextStartSkipsTheChoice() throws Exception {
        grantAll();
        open(Splash.class);
        Activity a = openNext();
        click(a, R.id.rb_spanish);
        click(a, R.id.btnCheck);
        // The language is stored as the code es under pref_selected_language in the default
        // preferences, and the next screen must run with es as its first locale.
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(app()).getString("pref_selected_language", null));
        Activity main = openNext();
        assertTrue(main instanceof DrawerActivity);
        assertEquals("es", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Drains DrawerActivity's own starts, so the following openNext takes what Splash starts.
        lastStarted();
        // On a second start with a language already stored, the screen Splash opens finishes at
        // once and hands over to DrawerActivity, skipping the choice.
        open(Splash.class);
        assertTrue(openNext().isFinishing());
        assertEquals(DrawerActivity.class.getName(), lastStarted().getComponent().getClassName());
    }
}
