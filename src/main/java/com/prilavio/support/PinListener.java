/*
 * Handles each completed PIN entry on PinLockViewActivity1 and keeps its state in the activity:
 * pinCode holds the first entry during setup and is null otherwise. Setup stores a confirmed PIN
 * under pin in the activity's preferences and marks lock as pin in settings_pref; unlock compares
 * the entry with that stored pin. Every path that does not finish the activity resets the PIN view
 * for the next entry.
 */
package com.prilavio.support;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.andrognito.pinlockview.PinLockListener;
import com.prilavio.callrecord.R;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.lock.PinLockViewActivity1;

/**
 * PIN screen: in unlock mode (extra "unlock" and a stored "pin") checks the PIN; otherwise sets
 * up a new one, entered twice.
 */
public class PinListener implements PinLockListener {

    private final PinLockViewActivity1 activity;

    public PinListener(PinLockViewActivity1 activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String pin) {
        String stored = activity.preferences.getString("pin", null);
        // The unlock extra alone is not enough: with no stored pin, the entry is treated as setup.
        if (activity.getIntent().getBooleanExtra("unlock", false) && stored != null) {
            if (pin.equals(stored)) {
                activity.startActivity(new Intent(activity, LanguageSelectionActivity.class));
                activity.finish();
                return;
            }
            // A wrong PIN falls through to the reset below and leaves pinCode alone.
            Toast.makeText(activity, "Wrong PIN", Toast.LENGTH_SHORT).show();
        } else if (activity.pinCode == null) {
            activity.pinCode = pin;
            activity.infoText.setText("Confirm PIN");
        } else if (activity.pinCode.equals(pin)) {
            activity.prefsEditor.putString("pin", pin).apply();
            activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putString("lock", "pin").apply();
            activity.startActivity(new Intent(activity, DrawerActivity.class));
            activity.finish();
            return;
        } else {
            Toast.makeText(activity, "PINs do not match, enter a new PIN", Toast.LENGTH_SHORT).show();
            // Dropping pinCode makes the next entry a first entry again.
            activity.pinCode = null;
            activity.infoText.setText(R.string.enter_pin);
        }
        activity.pinLockView.resetPinLockView();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onPinChange(int pinLength, String intermediatePin) {
    }
}
