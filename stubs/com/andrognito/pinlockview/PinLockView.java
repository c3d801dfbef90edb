// Stand-in for the pinlockview library's PinLockView: a keypad of digit keys 1-9, 0 and a delete key.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * No XML attributes are read, so pin length and colours come only from the setters, unlike the
 * library, which also takes them from attributes.
 */
public class PinLockView extends LinearLayout {
    private final List<Button> digitKeys = new ArrayList<>();
    private final ImageButton deleteKey;
    private PinLockListener listener;
    private IndicatorDots dots;
    private int pinLength = 4;
    private String pin = "";

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 1; i <= 10; i++) {
            if (i % 3 == 1) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            if (i == 10) row.addView(new View(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            String digit = String.valueOf(i % 10);
            Button key = new Button(context);
            key.setText(digit);
            key.setOnClickListener(v -> onDigit(digit));
            digitKeys.add(key);
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        deleteKey = new ImageButton(context);
        deleteKey.setImageResource(android.R.drawable.ic_input_delete);
        deleteKey.setOnClickListener(v -> onDelete());
        row.addView(deleteKey, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void onDigit(String digit) {
        if (pin.length() >= pinLength) return;
        pin += digit;
        updateDots();
        // The listener is called with no null check, so setPinLockListener must come before any
        // key press, while the library skips a missing listener.
        listener.onPinChange(pin.length(), pin);
        if (pin.length() == pinLength) listener.onComplete(pin);
    }

    private void onDelete() {
        if (pin.isEmpty()) return;
        pin = pin.substring(0, pin.length() - 1);
        updateDots();
        listener.onPinChange(pin.length(), pin);
        if (pin.isEmpty()) listener.onEmpty();
    }

    private void updateDots() {
        if (dots != null) dots.update(pinLength, pin.length());
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        this.dots = dots;
        updateDots();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        updateDots();
    }

    public void setTextColor(int color) {
        for (Button key : digitKeys) key.setTextColor(color);
    }

    public void setDeleteButtonDrawable(Drawable drawable) {
        deleteKey.setImageDrawable(drawable);
    }

    public void resetPinLockView() {
        pin = "";
        updateDots();
    }
}
