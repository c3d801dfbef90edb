// Stand-in for the pinlockview library's IndicatorDots: one circle per PIN digit, the entered ones filled.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sizes and colour are fixed here, at 32dp per dot by 24dp high, while the library's view reads
 * its dot diameter, spacing and drawables from attributes.
 */
public class IndicatorDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Drawing is the same for every type. */
    public void setIndicatorType(int type) {
    }

    /** Called by PinLockView whenever the length or the number of entered digits changes. */
    void update(int pinLength, int filled) {
        this.pinLength = pinLength;
        this.filled = filled;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (pinLength * 32 * dp), widthSpec), resolveSize((int) (24 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / pinLength;
        float r = Math.min(cell, getHeight()) * 0.3f;
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cell * (i + 0.5f), getHeight() / 2f, r, paint);
        }
    }

    public interface IndicatorType {
        int FILL_WITH_ANIMATION = 2;
    }
}
