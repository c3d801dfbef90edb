/*
 * Registers a pre-draw listener that removes itself before running the task, so the task runs at
 * most once.
 */
package com.prilavio.callrecord.support;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListeners
{
    /** Runs the runnable once, on the view's next pre-draw. */
    public static void addOneShot(View view, Runnable runnable)
    {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            public boolean onPreDraw()
            {
                // Removed first, so the listener is already gone even if the runnable throws.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                // Returning true lets the pending frame draw.
                return true;
            }
        });
    }
}
