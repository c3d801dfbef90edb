/*
 * Shows a screen that lets the user go on to the main drawer screen or to setting up a PIN or
 * pattern lock, with a small native ad loaded into the layout's ad view. Each of the three
 * handlers that take a View starts its target and finishes this activity, so pressing back in the
 * target does not return here. The back key instead needs two presses before it leaves.
 */
package com.prilavio.callrecord.lock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;

public class LockerActivity extends BaseActivity {

    /**
     * Counts the back presses seen so far; onBackPressed only ever raises it from 0 to 1.
     */
    public int count = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        NativeAdLoader loader=new NativeAdLoader();
        NativeAdView nativeAdLayout=findViewById(R.id.native_ad_small);

        Log.d("Admob","native adview"+nativeAdLayout);
        loader.loadNativeAd(this,nativeAdLayout,nativeAdLayout);

    }

    public void Skipped(View view) {
        Intent intent = new Intent(LockerActivity.this, DrawerActivity.class);
        startActivity(intent);
        finish();
    }

    public void moveToPinLockActivity(View view) {
        Intent intent = new Intent(LockerActivity.this, PinLockViewActivity1.class);
        startActivity(intent);
        finish();
    }

    public void moveToPatternActivity(View view) {
        Intent intent = new Intent(LockerActivity.this, PatternLockActivity1.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onBackPressed() {

        // The first press only shows a hint; the next one opens the main screen
        if (count == 0) {
            Toast.makeText(this, "Back Press Again To Exit", Toast.LENGTH_SHORT).show();
            count += 1;
        } else {
            // This activity is not finished here and count stays at 1, so every later press starts
            // another DrawerActivity.
            Intent intent = new Intent(this,DrawerActivity.class);
            startActivity(intent);
        }
    }
}
