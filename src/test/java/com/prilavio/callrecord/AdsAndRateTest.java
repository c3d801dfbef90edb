/*
 * Robolectric tests of the rating screen, of the native ads that replace shimmer placeholders, and
 * of the app-open ad shown when the app returns to the foreground. Small helpers press back, touch
 * a view and read which drawable each rating star shows; the rest comes from the statically
 * imported TestSupport.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prilavio.callrecord.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndRateTest {

    private static void back(Activity a) {
        // Sends both halves of a key press, down then up, so back handling sees a complete press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(2);
    }

    private static void touch(Activity a, int id) {
        View v = a.findViewById(id);
        // Sends DOWN then UP at (1, 1) inside the view; RatingStarTouchListener changes the stars
        // only on UP.
        for (int e : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e, 1, 1, 0));
        }
    }

    // Stars from star1 up: 1 filled, 0 empty
    private static String stars(Activity a) {
        String s = "";
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.stars5}) {
            // Robolectric records which resource id built each drawable; anything other than
            // star_on or star_off reads as ?.
            int res = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
            s += res == R.drawable.star_on ? "1" : res == R.drawable.star_off ? "0" : "?";
        }
        return s;
    }

    private static void assertAdShown(Activity a) {
        View ad = a.findViewById(R.id.native_ad_small);
        // The activity's name is the failure message, so a failing loop pass says which screen
        // failed.
        assertEquals(a.getLocalClassName(), View.VISIBLE, ad.getVisibility());
        assertNotNull(ad.findViewById(R.id.ad_headline));
    }

    @Test
    public void backOnMainOpensRateAndBackReturns() throws Exception {
        back(open(DrawerActivity.class));
        Activity r = openNext();
        assertTrue(r instanceof RateUs);
        back(r);
        // Back on the rating screen must start DrawerActivity and finish itself.
        assertEquals(DrawerActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(r.isFinishing());
    }

    @Test
    public void starsFillUpToTouched() {
        RateUs r = open(RateUs.class);
        // Example: with no star touched the row reads 00000; touching star3 fills star1 to star3
        // (11100), and touching stars5 fills all five.
        assertEquals("00000", stars(r));
        touch(r, R.id.star3);
        assertEquals("11100", stars(r));
        touch(r, R.id.stars5);
        assertEquals("11111", stars(r));
    }

    @Test
    public void rateOpensStorePage() {
        RateUs r = open(RateUs.class);
        ArrayList<View> vs = new ArrayList<>();
        r.getWindow().getDecorView().findViewsWithText(vs, r.getString(R.string.rate), View.FIND_VIEWS_WITH_TEXT);
        vs.get(0).performClick();
        Intent i = lastStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Expects a Play Store link whose id parameter is this app's package name.
        assertEquals("play.google.com", i.getData().getHost());
        assertEquals(r.getPackageName(), i.getData().getQueryParameter("id"));
    }

    @Test
    public void closeHidesCard() {
        RateUs r = open(RateUs.class);
        click(r, R.id.closerating);
        assertEquals(View.GONE, r.findViewById(R.id.ratingcontainer).getVisibility());
    }

    @Test
    public void adReplacesShimmer() {
        for (Class<? extends Activity> c : List.of(SettingsActivity.class, CallPlayerActivity.class, RateUs.class)) {
            Activity a = open(c);
            assertAdShown(a);
            View sh = a.findViewById(R.id.shimmer_container);
            assertEquals(View.GONE, sh.getVisibility());
            // Alpha is checked before and after idle(1), so a fade still running on the hidden
            // shimmer would show up.
            assertEquals(1f, sh.getAlpha(), 0);
            idle(1);
            assertEquals(1f, sh.getAlpha(), 0);
        }
    }

    @Test
    public void appOpenAdOnReturnToForeground() {
        MyApp app = (MyApp) app();
        ActivityController<Splash> sc = Robolectric.buildActivity(Splash.class).setup();
        assertFalse(app.adManager.isShowingAd);
        idle(5);
        // Settings starts before Splash stops, so the started count goes 1, 2, 1 and never reaches
        // 0. No app stop or start is sent, so no ad appears in the check below.
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        sc.pause().stop().destroy();
        idle(2);
        assertFalse(app.adManager.isShowingAd);
        // Two rounds: the second ad can show only if done() loaded a fresh one after the first was
        // dismissed.
        for (int k = 0; k < 2; k++) {
            c.pause().stop();
            idle(2);
            c.restart();
            // Stop then restart counts as a return from the background, so an ad must be on screen
            // before resume.
            assertTrue(app.adManager.isShowingAd);
            c.resume();
            idle(2);
            assertFalse(app.adManager.isShowingAd);
            assertSame(c.get(), app.currentActivity);
        }
    }
}
