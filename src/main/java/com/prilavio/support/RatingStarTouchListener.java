/*
 * Each star gets its own listener with a fixed index. The constructor takes the stars from star5
 * down and reverses them, so stars[0] is star1.
 */
package com.prilavio.support;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prilavio.callrecord.R;

/** Touching a star sets the rating 5 - index: that many stars from star1 filled, the rest empty. */
public class RatingStarTouchListener implements View.OnTouchListener {

    private final ImageView[] stars;
    private final int index;

    public RatingStarTouchListener(Activity activity, ImageView star5, ImageView star4, ImageView star3,
                                   ImageView star2, ImageView star1, int index) {
        this.stars = new ImageView[]{star1, star2, star3, star4, star5};
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < stars.length; i++) {
                // Example: index 2 gives 5 - 2 = 3, so star1 to star3 get star_on and the other
                // two get star_off.
                stars[i].setImageResource(i < 5 - index ? R.drawable.star_on : R.drawable.star_off);
            }
        }
        // Consuming every event, DOWN included, is what lets the later ACTION_UP reach this
        // listener.
        return true;
    }
}
