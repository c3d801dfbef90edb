// Stand-in for Facebook Shimmer's ShimmerFrameLayout: a frame whose alpha pulses while loading.
package com.facebook.shimmer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Fades rather than sweeping a highlight, and never starts by itself, unlike the library's default
 * auto-start.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private ObjectAnimator pulse;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the shimmer: a repeating alpha pulse. */
    public void startShimmer() {
        stopShimmer();
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        pulse.setDuration(800);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }

    public void stopShimmer() {
        if (pulse != null) pulse.cancel();
        pulse = null;
        setAlpha(1f);
    }
}
