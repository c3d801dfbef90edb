/*
 * Tests the call player screen against a generated 65-second WAV file placed where incoming
 * recordings are kept. open writes the file and tells Robolectric's media player that it lasts
 * 65000 ms. It then starts the activity with the caller extras and, optionally, the file path. The
 * tests cover the displayed details, play and pause, the 5-second skip buttons, dragging the seek
 * bar, the end of playback, sharing through a content provider and releasing the player when the
 * screen closes. CaptureRange supplies two static Visualizer values so that the visualizer can be
 * enabled.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prilavio.callrecord.activity.CallPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.CaptureRange.class)
public class PlayerTest {
    // Robolectric lacks these two natives
    @Implements(Visualizer.class)
    public static class CaptureRange extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() { return new int[]{128, 1024}; }
        @Implementation
        protected static int getMaxCaptureRate() { return 20000; }
    }

    /**
     * The recording written by the latest open(); the share test reads it back.
     */
    File f;

    // A 65 s WAV recording where the app keeps incoming ones, opened as its row opens it
    private CallPlayerActivity open(boolean withPath) throws Exception {
        // The folder is named by the date and the file by REC_ plus the time, matching the extras
        // 01-01-2024 and 01:05:09 PM.
        f = new File(app().getExternalFilesDir("/Phone Call Recorder/incoming/01-01-2024"), "REC_010509 PM.wav");
        // At 8000 one-byte samples per second, 65 s gives 520000 data bytes.
        int n = 65 * 8000;
        // A 44-byte WAV header followed by the data, little-endian as RIFF requires.
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 + n. The fmt chunk is 16 bytes: PCM (1), mono, 8000 Hz, 8000
        // bytes/s, block align 1 and 8 bits; then comes a data chunk of n bytes.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        Files.write(f.toPath(), b.array());
        // ShadowMediaPlayer does not read the file; this media info gives a duration of 65000 ms
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new MediaInfo(65000, 0));
        Intent i = new Intent(app(), CallPlayerActivity.class).putExtra("contact_name", "Ann")
                .putExtra("contact_number", "555").putExtra("date", "01-01-2024").putExtra("time", "01:05:09 PM");
        if (withPath) i.putExtra("path", f.getPath());
        return TestSupport.open(CallPlayerActivity.class, i);
    }

    private static String text(CallPlayerActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private static boolean shown(CallPlayerActivity p, int id) {
        return p.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsCallerAndLength() throws Exception {
        CallPlayerActivity p = open(true);
        assertEquals("Ann", text(p, R.id.contact_name));
        assertEquals("555", text(p, R.id.contact_number));
        // 65000 ms shows as "1:05", and 3725000 ms (1 h 2 min 5 s) shows as "1:02:05".
        assertEquals("1:05", text(p, R.id.tv_duration));
        assertEquals("0:00", text(p, R.id.tv_position));
        assertEquals(65000, p.seekBar.getMax());
        assertEquals("1:02:05", CallPlayerActivity.formatTime(3725000));
        assertTrue(p.visualizerView.visualizer.getEnabled());
    }

    @Test
    public void playAndPause() throws Exception {
        CallPlayerActivity p = open(true);
        click(p, R.id.play);
        assertTrue(p.mediaPlayer.isPlaying());
        assertTrue(shown(p, R.id.pause) && !shown(p, R.id.play));
        assertEquals("0:02", text(p, R.id.tv_position));
        // Progress counts milliseconds, so the 2 s played reads as 2xxx and divides to 2.
        assertEquals(2, p.seekBar.getProgress() / 1000);
        click(p, R.id.pause);
        assertFalse(p.mediaPlayer.isPlaying());
        assertTrue(shown(p, R.id.play) && !shown(p, R.id.pause));
        int at = p.mediaPlayer.getCurrentPosition();
        // While paused, three more idle seconds must move neither the shown position nor the
        // player.
        idle(3);
        assertEquals("0:02", text(p, R.id.tv_position));
        assertEquals(at, p.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void forwardRewindAndDrag() throws Exception {
        CallPlayerActivity p = open(true);
        // Each forward press adds 5000 ms (0 to 5000 to 10000), and backward subtracts it (10000
        // to 5000).
        click(p, R.id.forword);
        assertEquals("0:05", text(p, R.id.tv_position));
        click(p, R.id.forword);
        assertEquals(10000, p.mediaPlayer.getCurrentPosition());
        click(p, R.id.backword);
        assertEquals("0:05", text(p, R.id.tv_position));
        assertEquals(5000, p.mediaPlayer.getCurrentPosition());
        // Starting from 5000, thirteen presses stop at 60000, because a step that would reach the
        // 65000 end is not taken.
        for (int k = 0; k < 13; k++) click(p, R.id.forword);
        assertEquals(60000, p.mediaPlayer.getCurrentPosition());
        assertEquals("1:00", text(p, R.id.tv_position));
        SeekBar sb = p.seekBar;
        int y = sb.getHeight() / 2, x = sb.getWidth() / 2;
        long t = SystemClock.uptimeMillis();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Action code 0 is ACTION_DOWN: the press starts at x = 2 and the move and up land at
            // the middle. The bar jumps to a mid-range progress, and the player seeks to that same
            // value.
            sb.dispatchTouchEvent(MotionEvent.obtain(t, t, a, a == 0 ? 2 : x, y, 0));
        }
        idle(1);
        int at = sb.getProgress();
        assertTrue(at > 20000 && at < 45000);
        assertEquals(at, p.mediaPlayer.getCurrentPosition());
        assertEquals(CallPlayerActivity.formatTime(at), text(p, R.id.tv_position));
    }

    @Test
    public void rewindInFirstFiveSecondsDoesNothing() throws Exception {
        CallPlayerActivity p = open(true);
        click(p, R.id.play);
        click(p, R.id.pause);
        int at = p.mediaPlayer.getCurrentPosition();
        // At 2 s, less than 5 s in, rewind leaves the position unchanged.
        click(p, R.id.backword);
        assertEquals(at, p.mediaPlayer.getCurrentPosition());
        assertEquals("0:02", text(p, R.id.tv_position));
    }

    @Test
    public void endBringsBackPlayAtZero() throws Exception {
        CallPlayerActivity p = open(true);
        click(p, R.id.play);
        // Seventy idle seconds run past the 65 s end; completion resets to the play button, "0:00"
        // and progress 0.
        idle(70);
        assertTrue(shown(p, R.id.play) && !shown(p, R.id.pause));
        assertEquals("0:00", text(p, R.id.tv_position));
        assertEquals(0, p.seekBar.getProgress());
    }

    @Test
    public void shareSendsContentUri() throws Exception {
        CallPlayerActivity p = open(true);
        ArrayList<View> vs = new ArrayList<>();
        // The share control is found by its content description, not by its text.
        p.getWindow().getDecorView().findViewsWithText(vs, p.getString(R.string.share), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        vs.get(0).performClick();
        Intent c = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        // The chooser wraps a send intent whose stream is a content URI under the app's provider
        // authority; reading through the resolver yields exactly the file's bytes.
        Uri u = ((Intent) c.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        assertEquals(app().getPackageName() + ".provider", u.getAuthority());
        assertArrayEquals(Files.readAllBytes(f.toPath()), app().getContentResolver().openInputStream(u).readAllBytes());
    }

    @Test
    public void leavingReleasesPlayer() throws Exception {
        CallPlayerActivity p = open(true);
        click(p, R.id.play);
        Instrumentation in = new Instrumentation();
        // Runs pause, stop and destroy in that order while playing; the player must then be in the
        // END state, that is, released.
        in.callActivityOnPause(p);
        in.callActivityOnStop(p);
        in.callActivityOnDestroy(p);
        idle(2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(p.mediaPlayer).getState());
    }

    @Test
    public void opensWithoutPath() throws Exception {
        // Without the path extra the screen still opens and shows the name and the play button.
        CallPlayerActivity p = open(false);
        assertFalse(p.isFinishing());
        assertEquals("Ann", text(p, R.id.contact_name));
        assertTrue(shown(p, R.id.play));
    }
}
