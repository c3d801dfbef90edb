/*
 * Shows the pattern layout with a native ad and a PatternListener built with 1, where the setup
 * path in PatternLockActivity1 uses 0. Leaving, whether by the back card or the back key, starts
 * DrawerActivity and finishes this activity.
 */
package com.prilavio.callrecord.lock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.andrognito.patternlockview.PatternLockView;
import com.prilavio.callrecord.R;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.prilavio.support.PatternListener;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.paperdb.Paper;

public class PatternLockActivity2 extends BaseActivity {
    public PatternLockView patternLockView;
    /**
     * This is the same Paper key that PatternLockActivity1 reads to decide between setting and
     * checking a pattern.
     */
    public final String patternCodeKey = "pattern_code";
    public String lastPattern = "";
    public int count = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        NativeAdLoader loader=new NativeAdLoader();
        NativeAdView nativeAdLayout=findViewById(R.id.native_ad_small);

        Log.d("Admob","native adview"+nativeAdLayout);
        loader.loadNativeAd(this,nativeAdLayout,nativeAdLayout);

        // Paper needs init before book() can be read.
        Paper.init(this);
        String pass = Paper.book().read(patternCodeKey);
        patternLockView = findViewById(R.id.patter_lock_view);
        patternLockView.addPatternLockListener(new PatternListener(this,1));
        findViewById(R.id.back).setOnClickListener(this::moveback1);



    }

    public void moveback1(View view) {
        onBackPressed();
    }


    @Override
    public final void onBackPressed() {
        // super runs first with its usual back handling; the DrawerActivity start and finish()
        // follow whatever it did.
        super.onBackPressed();
        Intent intent = new Intent(PatternLockActivity2.this, DrawerActivity.class);
        startActivity(intent);
        finish();
    }
}
