/*
 * Robolectric tests of the recordings list in DrawerActivity. setUp records three calls through
 * RecorderService, each writing a small file: an incoming call from contact Bob, an incoming
 * private call and an outgoing call. It then opens the drawer. The tests read rows per tab (0
 * incoming, 1 outgoing, 2 favourites) and drive each row's play button and popup menu.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilavio.callrecord.activity.CallPlayerActivity;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.services.RecorderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CallListTest {
    /**
     * Holds the default zone before record changes it; tearDown restores it so other tests see the
     * real zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private File bob, priv, out;
    private DrawerActivity a;

    // Records a call; k minutes of zone offset keep the calls' times apart on one date
    private static File record(int k, String number, String... states) throws Exception {
        // An offset of k minutes, + before noon UTC and - after, can never cross midnight. The
        // three calls therefore share one date but get different times. k must be a single digit
        // to fit the 00:0k format.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (LocalTime.now(ZoneOffset.UTC).getHour() < 12 ? "+" : "-") + "00:0" + k));
        call(number, states);
        // The call starts RecorderService; the service is built from that started intent and given
        // one start command by hand.
        ServiceController<RecorderService> s = Robolectric.buildService(RecorderService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        // Reads, through the MediaRecorder shadow, the output path the service set on its private
        // recorder field. It then writes bytes naming the number, so each file has distinct
        // content.
        File f = new File(shadowOf((MediaRecorder) ReflectionHelpers.getField(s.get(), "recorder")).getOutputPath());
        Files.write(f.toPath(), ("audio " + number).getBytes());
        idle(5);
        // The IDLE state ends the call before the service is destroyed.
        call(number, "IDLE");
        s.destroy();
        return f;
    }

    @Before
    public void setUp() throws Exception {
        grantAll();
        addContact("Bob", "555");
        // Bob's call and the private call ring first (incoming); 777 goes straight to OFFHOOK
        // (outgoing).
        bob = record(0, "555", "RINGING", "OFFHOOK");
        priv = record(1, "", "RINGING", "OFFHOOK");
        out = record(2, "777", "OFFHOOK");
        a = open(DrawerActivity.class);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(ZONE);
    }

    private static ViewGroup rows(DrawerActivity a, int tab) {
        // Each tab page holds call_list, whose first child holds one view per row.
        return (ViewGroup) ((ViewGroup) a.pager.getChildAt(tab).findViewById(R.id.call_list)).getChildAt(0);
    }

    private static void menu(DrawerActivity a, int tab, int row, int item) {
        rows(a, tab).getChildAt(row).findViewById(R.id.record_menu).performClick();
        // Picks the menu item by id on the popup that the row's menu button just opened.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        idle(1);
    }

    private static Intent play(DrawerActivity a, int tab, int row) {
        rows(a, tab).getChildAt(row).findViewById(R.id.record_play).performClick();
        return lastStarted();
    }

    @Test
    public void rowsShowNumberDurationTimeAndDateHeader() {
        ViewGroup in = rows(a, 0);
        assertEquals(2, in.getChildCount());
        List<String> r0 = texts(in.getChildAt(0)), r1 = texts(in.getChildAt(1));
        // The first row of a date also shows the recording's parent folder name as its header; a
        // missing number shows as private number.
        assertEquals(Arrays.asList(bob.getParentFile().getName(), "private number", r0.get(2), "0:06", "Play", "More"), r0);
        assertEquals(Arrays.asList("555", r1.get(1), "0:06", "Play", "More"), r1);
        // File names are REC_ plus the shown time with its colons removed, which ties each row to
        // its file.
        assertEquals(priv.getName(), "REC_" + r0.get(2).replace(":", "") + ".mp3");
        assertEquals(bob.getName(), "REC_" + r1.get(1).replace(":", "") + ".mp3");
        // Private numbers are drawn in red, known ones in greyish.
        assertEquals(app().getColor(R.color.red), ((TextView) in.getChildAt(0).findViewById(R.id.record_number)).getCurrentTextColor());
        assertEquals(app().getColor(R.color.greyish), ((TextView) in.getChildAt(1).findViewById(R.id.record_number)).getCurrentTextColor());
        // The outgoing tab starts with its own date header.
        assertEquals(Arrays.asList(out.getParentFile().getName(), "777"), texts(rows(a, 1)).subList(0, 2));
    }

    @Test
    public void playOpensPlayerOnRecording() {
        Intent i = play(a, 0, 1);
        assertEquals(CallPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(bob.getAbsolutePath(), i.getStringExtra("path"));
        // contact_name comes from the contact that setUp added for 555.
        assertEquals("Bob", i.getStringExtra("contact_name"));
        assertEquals("555", i.getStringExtra("contact_number"));
    }

    @Test
    public void favouriteAddsOnceToFavoritePage() {
        menu(a, 0, 1, R.id.fav);
        assertEquals("Added to Favourite", toast());
        menu(a, 0, 1, R.id.fav);
        // A second favourite of the same recording is refused, so only one row results.
        assertEquals("Already Exist!", toast());
        a = open(DrawerActivity.class);
        assertEquals(1, rows(a, 2).getChildCount());
        assertTrue(texts(rows(a, 2)).contains("555"));
    }

    @Test
    public void renameShowsInPlayer() throws Exception {
        menu(a, 0, 1, R.id.rename);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_rename)).setText("Alice");
        d.findViewById(R.id.btn_save).performClick();
        // Registers a 6 s duration for the file so that the player's MediaPlayer can prepare it
        // under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(bob.getPath())), new ShadowMediaPlayer.MediaInfo(6000, 0));
        Activity p = open(CallPlayerActivity.class, play(open(DrawerActivity.class), 0, 1));
        assertEquals("Alice", ((TextView) p.findViewById(R.id.contact_name)).getText().toString());
    }

    @Test
    public void deleteRemovesRowFavouriteAndFileOnSameTab() throws Exception {
        menu(a, 1, 0, R.id.fav);
        menu(a, 1, 0, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Deleting restarts the drawer, which comes back on the outgoing tab with that row and its
        // favourite gone. Only the deleted file leaves the disk.
        assertTrue(a.isFinishing());
        DrawerActivity b = (DrawerActivity) openNext();
        assertEquals(View.VISIBLE, b.pager.getChildAt(1).getVisibility());
        assertEquals(0, rows(b, 1).getChildCount());
        assertEquals(0, rows(b, 2).getChildCount());
        assertFalse(out.exists());
        assertTrue(bob.exists());
    }

    @Test
    public void shareSendsContentUriOfRecording() throws Exception {
        menu(a, 0, 1, R.id.share);
        Intent c = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Uri u = c.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        // The content URI must read back the same bytes as the file.
        assertArrayEquals(Files.readAllBytes(bob.toPath()), app().getContentResolver().openInputStream(u).readAllBytes());
    }

    @Test
    public void removeFromFavouritesTakesRowOff() {
        menu(a, 0, 1, R.id.fav);
        a = open(DrawerActivity.class);
        // The favourite menu item toggles: on the favourites tab it removes the row, both at once
        // and after reopening.
        menu(a, 2, 0, R.id.fav);
        assertEquals(0, rows(a, 2).getChildCount());
        assertEquals(0, rows(open(DrawerActivity.class), 2).getChildCount());
    }
}
