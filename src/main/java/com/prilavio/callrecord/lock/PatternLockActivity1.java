/*
 * Sets up or checks a pattern lock, depending on whether a pattern is already stored under the
 * Paper key pattern_code. Both branches show the same layout and load a small native ad into it.
 * They differ in the listener attached to the pattern view. With no stored pattern, a
 * PatternListener and a back card handler are attached; otherwise a PatternCodeListener is given
 * the stored pattern to compare against.
 */
package com.prilavio.callrecord.lock;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.andrognito.patternlockview.PatternLockView;
import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.prilavio.support.PatternCodeListener;
import com.prilavio.support.PatternListener;
import com.prilavio.support.ViewClickListener;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.paperdb.Paper;

public class PatternLockActivity1 extends BaseActivity {
    public PatternLockView patternLockView;

    public String lastPattern = "";
    public int count = 0;

    public void onBackButtonClick(View view) {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Paper must be initialised with a context before book() is read, so this comes first.
        Paper.init(this);
        String pass = Paper.book().read("pattern_code");

        // Without a stored pattern a new one is set up, otherwise the stored one is checked
        if (pass == null || pass.equals("null")) {

            setContentView(R.layout.activity_pattern);
            NativeAdLoader loader=new NativeAdLoader();
            NativeAdView nativeAdLayout=findViewById(R.id.native_ad_small);

            Log.d("Admob","native adview"+nativeAdLayout);
            loader.loadNativeAd(this,nativeAdLayout,nativeAdLayout);
            patternLockView = findViewById(R.id.patter_lock_view);
            patternLockView.addPatternLockListener(new PatternListener(this,0));

            CardView back = findViewById(R.id.back);
            // Only this branch wires the back card; when a stored pattern is being checked, the
            // card gets no click handler here.
            back.setOnClickListener(new ViewClickListener(this,4));

        } else {
            setContentView(R.layout.activity_pattern);
            NativeAdLoader loader=new NativeAdLoader();
            NativeAdView nativeAdLayout=findViewById(R.id.native_ad_small);

            Log.d("Admob","native adview"+nativeAdLayout);
            loader.loadNativeAd(this,nativeAdLayout,nativeAdLayout);
            patternLockView = findViewById(R.id.patter_lock_view);
            patternLockView.addPatternLockListener(new PatternCodeListener(this,pass));
        }

    }
}
