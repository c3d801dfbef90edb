/*
 * Robolectric tests of the PIN and pattern locks: setting each from SettingsActivity, being asked
 * for it at start, wrong and mismatched entries, changing a pattern, and the on/off lock switch.
 * Helpers type PIN digits, draw patterns by dot index, read settings_pref and start the app
 * through Splash.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.andrognito.patternlockview.PatternLockView;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.activity.SettingsActivity;
import com.prilavio.callrecord.activity.Splash;
import com.prilavio.callrecord.lock.LockerActivity;
import com.prilavio.callrecord.lock.PatternLockActivity1;
import com.prilavio.callrecord.lock.PatternLockActivity2;
import com.prilavio.callrecord.lock.PinLockViewActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Dot indices on the 3x3 grid, numbered row by row from 0: down the left column, then along
     * the bottom row.
     */
    private static final int[] L = {0, 3, 6, 7, 8};

    private static void enter(Activity a, String code) {
        for (char c : code.toCharArray()) {
            // Clicks every touchable Button in the PIN view whose text is that digit.
            for (View v : ((PinLockViewActivity1) a).pinLockView.getTouchables()) {
                if (v instanceof Button && ((Button) v).getText().toString().equals("" + c)) v.performClick();
            }
        }
        idle(2);
    }

    private static void draw(Activity a, int... dots) {
        PatternLockView v = a instanceof PatternLockActivity1 ? ((PatternLockActivity1) a).patternLockView : ((PatternLockActivity2) a).patternLockView;
        // c is one cell of a square grid that fits the view's smaller side and is centered in the
        // view.
        float c = Math.min(v.getWidth(), v.getHeight()) / 3f, x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Dot d sits in column d % 3 and row d / 3. Dot 7, for example, lies 1.5c across and
            // 2.5c down from the grid's corner.
            x = (v.getWidth() - 3 * c) / 2 + c * (dots[i] % 3 + .5f);
            y = (v.getHeight() - 3 * c) / 2 + c * (dots[i] / 3 + .5f);
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // DOWN on the first dot, MOVE through the rest with rising event times, then UP at the
        // last point to end the drawing.
        v.dispatchTouchEvent(MotionEvent.obtain(0, dots.length, MotionEvent.ACTION_UP, x, y, 0));
        idle(2);
    }

    private static String lock(String key) {
        return app().getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getString(key, null);
    }

    private static String next() {
        return lastStarted().getComponent().getClassName();
    }

    private static Activity fromSettings(int radio) throws Exception {
        lastStarted();
        click(open(SettingsActivity.class), radio);
        return openNext();
    }

    private static Activity startApp(boolean lockOn) throws Exception {
        lastStarted();
        SettingsActivity s = open(SettingsActivity.class);
        // Clicks the switch only when it differs, so the stored login_preference ends up on or off
        // as asked.
        if (s.sequenceQuestionSwitch.isChecked() != lockOn) click(s, R.id.seqQuesSwitch);
        assertEquals(lockOn ? "on" : "off", lock("login_preference"));
        // With a lock already set, turning the switch on must start no screen; the last test
        // covers the case with no lock.
        assertNull(lastStarted());
        grantAll();
        open(Splash.class);
        return openNext();
    }

    @Test
    public void pinSetFromSettingsThenAskedAtStart() throws Exception {
        Activity a = fromSettings(R.id.radiobtn_pin);
        enter(a, "1234");
        // After the first entry the screen asks for confirmation instead of saving.
        assertEquals("Confirm PIN", ((PinLockViewActivity1) a).infoText.getText().toString());
        enter(a, "1234");
        assertEquals("pin", lock("lock"));
        assertEquals(DrawerActivity.class.getName(), next());
        a = startApp(true);
        assertTrue(a instanceof PinLockViewActivity1);
        enter(a, "9999");
        assertEquals("Wrong PIN", toast());
        // A wrong PIN opens nothing, and the screen stays for another try.
        assertNull(lastStarted());
        enter(a, "1234");
        assertEquals(LanguageSelectionActivity.class.getName(), next());
    }

    @Test
    public void pinConfirmThatDiffersIsRefused() throws Exception {
        Activity a = open(PinLockViewActivity1.class);
        enter(a, "1234");
        enter(a, "1243");
        assertEquals("PINs do not match, enter a new PIN", toast());
        // A mismatch keeps the screen open and stores no lock; the next entry counts as a first
        // one again.
        assertFalse(a.isFinishing());
        assertNull(lock("lock"));
        enter(a, "5555");
        assertEquals("Confirm PIN", ((PinLockViewActivity1) a).infoText.getText().toString());
    }

    @Test
    public void patternSetFromSettingsThenAskedAtStart() throws Exception {
        Activity a = fromSettings(R.id.radiobtn_pattern);
        draw(a, L);
        draw(a, L);
        assertEquals("pattern", lock("lock"));
        assertEquals(DrawerActivity.class.getName(), next());
        a = startApp(true);
        assertTrue(a instanceof PatternLockActivity1);
        // Starts at the same dot as L but runs along the top row, so the strings differ.
        draw(a, 0, 1, 2, 5, 8);
        assertEquals("Wrong pattern", toast());
        assertNull(lastStarted());
        draw(a, L);
        assertEquals(LanguageSelectionActivity.class.getName(), next());
    }

    @Test
    public void changingPatternAsksOldThenTakesNew() throws Exception {
        Activity a = fromSettings(R.id.radiobtn_pattern);
        draw(a, L);
        draw(a, L);
        a = fromSettings(R.id.radiobtn_pattern);
        // Drawing the old pattern without the unlock extra leads to PatternLockActivity2 for the
        // new one.
        draw(a, L);
        a = openNext();
        assertTrue(a instanceof PatternLockActivity2);
        draw(a, 2, 4, 6);
        draw(a, 2, 4, 6);
        // PatternLockUtils turns dots 2, 4, 6 into 246.
        assertEquals("246", Paper.book().read("pattern_code"));
        assertEquals(DrawerActivity.class.getName(), next());
        a = fromSettings(R.id.radiobtn_pattern);
        draw(a, 2, 4, 6);
        a = openNext();
        // Back on the new-pattern screen returns to the drawer and finishes.
        click(a, R.id.back);
        assertEquals(DrawerActivity.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fewerDotsThanTheCodeAreRefused() throws Exception {
        Activity a = open(PatternLockActivity1.class);
        draw(a, L);
        // 0, 3, 6 is the start of L but only three dots long, so it does not match the first
        // drawing.
        draw(a, 0, 3, 6);
        assertEquals("Patterns do not match, draw a new one", toast());
        assertNull(Paper.book().read("pattern_code"));
        draw(a, L);
        draw(a, L);
        lastStarted();
        a = open(PatternLockActivity1.class, new Intent(app(), PatternLockActivity1.class).putExtra("unlock", true));
        // A prefix of the stored pattern is refused too, because whole strings are compared.
        draw(a, 0, 3, 6, 7);
        assertEquals("Wrong pattern", toast());
        assertNull(lastStarted());
    }

    @Test
    public void lockSwitchOffStartsWithoutAsking() throws Exception {
        // Eight digits in one call: since the PIN completes after four digits, this enters 1234
        // and then confirms it.
        enter(fromSettings(R.id.radiobtn_pin), "12341234");
        click(open(SettingsActivity.class), R.id.seqQuesSwitch);
        // With the switch off, Splash goes straight on to the language screen.
        assertTrue(startApp(false) instanceof LanguageSelectionActivity);
    }

    @Test
    public void lockSwitchWithNoLockOpensChooserWhoseBackWarnsThenOpensMain() throws Exception {
        click(open(SettingsActivity.class), R.id.seqQuesSwitch);
        Activity a = openNext();
        assertTrue(a instanceof LockerActivity);
        a.onBackPressed();
        // The first back only warns; the second opens the drawer.
        assertEquals("Back Press Again To Exit", toast());
        assertNull(lastStarted());
        a.onBackPressed();
        assertEquals(DrawerActivity.class.getName(), next());
    }
}
