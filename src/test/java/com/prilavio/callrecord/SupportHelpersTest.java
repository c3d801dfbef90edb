/*
 * Checks the helper classes of com.prilavio.callrecord.support one by one. Each test builds a
 * helper directly from plain views, parcels or arrays instead of going through a screen. The tests
 * pin down concrete numbers the helpers must produce: copied layout values, matrix offsets from
 * scrolled parents, interpolated table values, network state read from the system, and a bundle
 * that survives two parcel round trips.
 */
package com.prilavio.callrecord;

import static com.prilavio.callrecord.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.prilavio.callrecord.support.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {

    @Test
    public void constraintSetAppliesItsLayoutAndClones() {
        LayoutConstraintSet s = new LayoutConstraintSet();
        s.layout.leftToLeft = 0;
        s.layout.startMargin = 8;
        s.layout.width = 30;
        LayoutConstraintSet c = (LayoutConstraintSet) s.clone();
        s.layout.width = 5;
        // The params start at 1 by 1, so a width of 30 can only come from applyTo.
        ConstraintLayoutParams p = new ConstraintLayoutParams(1, 1);
        c.applyTo(p);
        assertEquals(0, p.leftToLeft);
        assertEquals(-1, p.rightToRight);
        assertEquals(8, p.getMarginStart());
        assertEquals(30, p.width);
        assertEquals(Integer.MIN_VALUE, p.goneStartMargin);
    }

    @Test
    public void linkedNodeMatchesLevelAndKey() {
        // matchesLevel needs both the level and the key to agree, and a null key must match a null
        // key without throwing.
        LinkedNode a = new LinkedNode("k", "v", 0, null), b = new LinkedNode(null, "w", 1, a);
        assertTrue(a.matchesLevel(0, "k"));
        assertFalse(a.matchesLevel(1, "k") || a.matchesLevel(0, "j"));
        assertTrue(b.matchesLevel(1, null));
    }

    @Test
    public void delayedRemovalKeepsChildUntilAnimationEnds() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(a);
        a.setContentView(parent);
        View child = new View(a);
        parent.addView(child, 10, 10);
        // Lets the layout pass run, so the child is attached and can be drawn before the animation
        // starts.
        idle(1);
        AlphaAnimation fade = new AlphaAnimation(1, 0);
        fade.setDuration(500);
        parent.startViewTransition(child);
        DelayedRemovalAnimation d = new DelayedRemovalAnimation(fade, parent, child);
        child.startAnimation(d);
        parent.removeView(child);
        assertTrue(child.isAttachedToWindow());
        // Two seconds of looper time cover the 500 ms fade, so both flags must be set by then.
        idle(2);
        assertTrue(d.ended && d.finished);
        assertFalse(child.isAttachedToWindow());
    }

    @Test
    public void emojiConnectionDeletesThroughWrappedConnection() {
        EditText et = new EditText(app());
        et.setText("ab");
        et.setSelection(2);
        EditorInfo ei = new EditorInfo();
        assertTrue(new EmojiInputConnection(et, et.onCreateInputConnection(ei), ei).deleteSurroundingText(1, 0));
        assertEquals("a", et.getText().toString());
    }

    @Test
    public void matrixMapsDescendantIntoAncestor() {
        FrameLayout top = new FrameLayout(app()), mid = new FrameLayout(app());
        View child = new View(app());
        top.addView(mid);
        mid.addView(child);
        mid.layout(5, 5, 100, 100);
        mid.scrollTo(1, 2);
        child.layout(10, 20, 30, 40);
        Matrix m = new Matrix();
        MatrixOffsets.transformMatrixToAncestor(mid, child, m);
        float[] pt = {0, 0};
        m.mapPoints(pt);
        assertArrayEquals(new float[]{10, 20}, pt, 0);
        m.reset();
        MatrixOffsets.transformMatrixToAncestor(top, child, m);
        pt = new float[]{0, 0};
        m.mapPoints(pt);
        assertArrayEquals(new float[]{14, 23}, pt, 0);
    }

    @Test
    public void lookupInterpolatorInterpolatesItsTable() {
        LookupInterpolator i = new LookupInterpolator(new float[]{0, .5f, 1}) {};
        assertEquals(.75f, i.getInterpolation(.75f), 1e-6);
        i = new LookupInterpolator(new float[]{.3f, .2f, .9f}) {};
        assertEquals(.55f, i.getInterpolation(.75f), 1e-6);
        assertEquals(1f, i.getInterpolation(2), 0);
        assertEquals(0f, i.getInterpolation(-1), 0);
    }

    @Test
    public void networkCallbackTellsMonitorCurrentState() {
        ConnectivityMonitor m = new ConnectivityMonitor(app());
        NetworkStateCallback cb = new NetworkStateCallback(m);
        m.manager.registerDefaultNetworkCallback(cb);
        cb.onCapabilitiesChanged(null, null);
        assertTrue(m.state);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cb.onLost(null);
        assertFalse(m.state);
    }

    @Test
    public void bundleRoundTripsThroughParcel() {
        Bundle b = new Bundle();
        b.putString("k", "v");
        Parcel p = Parcel.obtain();
        p.writeBundle(b);
        p.setDataPosition(0);
        BundleParcelable bp = BundleParcelable.CREATOR.createFromParcel(p);
        Parcel q = Parcel.obtain();
        bp.writeToParcel(q, 0);
        q.setDataPosition(0);
        assertEquals("v", BundleParcelable.CREATOR.createFromParcel(q).bundle.getString("k"));
    }
}
