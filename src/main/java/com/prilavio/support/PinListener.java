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

    private final PinLockViewActivity1 a;

    public PinListener(PinLockViewActivity1 activity, int mode) {
        this.a = activity;
    }

    @Override
    public void onComplete(String pin) {
        String stored = a.preferences.getString("pin", null);
        if (a.getIntent().getBooleanExtra("unlock", false) && stored != null) {
            if (pin.equals(stored)) {
                a.startActivity(new Intent(a, LanguageSelectionActivity.class));
                a.finish();
                return;
            }
            Toast.makeText(a, "Wrong PIN", Toast.LENGTH_SHORT).show();
        } else if (a.pinCode == null) {
            a.pinCode = pin;
            a.infoText.setText("Confirm PIN");
        } else if (a.pinCode.equals(pin)) {
            a.prefsEditor.putString("pin", pin).apply();
            a.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putString("lock", "pin").apply();
            a.startActivity(new Intent(a, DrawerActivity.class));
            a.finish();
            return;
        } else {
            Toast.makeText(a, "PINs do not match, enter a new PIN", Toast.LENGTH_SHORT).show();
            a.pinCode = null;
            a.infoText.setText(R.string.enter_pin);
        }
        a.pinLockView.resetPinLockView();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onPinChange(int pinLength, String intermediatePin) {
    }
}
