// Stand-in for androidx ViewPager: a FrameLayout holding every page, showing one; flings change page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Pages switch at once on a fling, with no dragging or scrolling between them as in androidx.
 */
public class ViewPager extends FrameLayout {
    public List<OnPageChangeListener> mOnPageChangeListeners;
    private int current;
    private final GestureDetector detector;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    setCurrentItem(vx < 0 ? current + 1 : current - 1);
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        current = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View page = adapter.instantiateItem(this, i);
            addView(page);
            page.setVisibility(i == 0 ? VISIBLE : GONE);
        }
    }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored here, while androidx ViewPager clamps it to the first or
        // last page.
        if (item == current || item < 0 || item >= getChildCount()) {
            return;
        }
        int old = current;
        current = item;
        getChildAt(old).setVisibility(GONE);
        getChildAt(item).setVisibility(VISIBLE);
        if (mOnPageChangeListeners != null) {
            for (OnPageChangeListener listener : mOnPageChangeListeners) {
                listener.onPageSelected(item);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
