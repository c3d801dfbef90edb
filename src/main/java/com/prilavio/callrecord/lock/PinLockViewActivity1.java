/*
 * Shows a four-digit PIN pad with animated indicator dots and a small native ad, and hands every
 * PIN event to one PinListener built with this activity. The listener is created in a field
 * initialiser, so it already exists when onCreate wires it to the pad. The activity also opens the
 * private MyPreferences store and an editor for it, and keeps both, along with the info text view,
 * in public fields.
 */
package com.prilavio.callrecord.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.prilavio.support.PinListener;
import com.prilavio.support.ResourceHelper;
import com.prilavio.support.ViewClickListener;
import com.google.android.gms.ads.nativead.NativeAdView;

public class PinLockViewActivity1 extends BaseActivity {

    public IndicatorDots indicatorDots;
    public PinLockView pinLockView;
    public TextView infoText;
    public String pinCode;
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;

    public void onBackButtonClick(View view) {
        super.onBackPressed();
    }

    public final PinListener pinListener=new PinListener(this,24);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pin_lock_view);

        NativeAdLoader loader=new NativeAdLoader();
        NativeAdView nativeAdLayout=findViewById(R.id.native_ad_small);

        Log.d("Admob","native adview"+nativeAdLayout);
        loader.loadNativeAd(this,nativeAdLayout,nativeAdLayout);

        infoText=findViewById(R.id.tv);
        pinLockView = findViewById(R.id.pin_lock_view);

        pinLockView.setPinLockListener(pinListener);

        // The store is opened inside onCreate, before any PIN can be typed, since input only
        // arrives once onCreate returns.
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor =preferences.edit();
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener) ;
        indicatorDots =  findViewById(R.id.indicator_dots);
        // A PIN is complete after four digits.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ResourceHelper.getColor(this, R.color.black));


        // The dots fill with an animation as digits are entered; they are attached to the pad
        // after this step, using the view found above.
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener) ;


        pinLockView.setDeleteButtonDrawable(ResourceHelper.getDrawable(this, R.drawable.cancel_black));

        CardView back = findViewById(R.id.back);
        // The back card goes through a ViewClickListener built with this activity, not through
        // onBackButtonClick.
        back.setOnClickListener(new ViewClickListener(this,7));
    }

}
