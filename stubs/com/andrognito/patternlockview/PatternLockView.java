// Stand-in for the patternlockview library's PatternLockView: a 3x3 grid of dots joined by dragging.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid is always 3x3 and no XML attributes are read, so size and colours are fixed here, while
 * the library's view takes its dot count and colours from attributes or setters.
 */
public class PatternLockView extends View {
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Dot[] dots = new Dot[9];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;
    private float touchX, touchY;
    private boolean touching;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) dots[i] = new Dot(i / 3, i % 3);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(Dot d) {
        return (getWidth() - 3 * cell()) / 2 + cell() * (d.column + 0.5f);
    }

    private float centerY(Dot d) {
        return (getHeight() - 3 * cell()) / 2 + cell() * (d.row + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                touching = true;
                for (PatternLockViewListener l : listeners) l.onStarted();
                addDotAtTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAtTouch();
                break;
            case MotionEvent.ACTION_UP:
                addDotAtTouch();
                touching = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener l : listeners) l.onComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        invalidate();
        return true;
    }

    private void addDotAtTouch() {
        float hit = cell() * 0.3f;
        for (Dot d : dots) {
            // Only dots touched directly are added, so crossing a middle dot without touching it
            // leaves it out, unlike the library, which fills in the dot between.
            if (!pattern.contains(d) && Math.hypot(touchX - centerX(d), touchY - centerY(d)) < hit) {
                pattern.add(d);
                for (PatternLockViewListener l : listeners) l.onProgress(new ArrayList<>(pattern));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = cell();
        int color = viewMode == PatternViewMode.WRONG ? Color.RED : Color.DKGRAY;
        paint.setColor(color);
        paint.setStrokeWidth(c * 0.06f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        if (touching && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        for (Dot d : dots) {
            boolean on = pattern.contains(d);
            paint.setColor(on ? color : Color.GRAY);
            canvas.drawCircle(centerX(d), centerY(d), c * (on ? 0.12f : 0.08f), paint);
        }
    }

    public static class Dot {
        public final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface PatternViewMode {
        int CORRECT = 0;
        int WRONG = 2;
    }
}
