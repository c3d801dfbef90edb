/*
 * Rating screen with five star images, a close control, and a native ad loaded into a shimmer
 * placeholder. Each star gets its own RatingStarTouchListener. The ad request uses the exit ad
 * unit string with muted video. rate opens this app's store page, exit ends the activity and its
 * affinity group, and back returns to DrawerActivity.
 */
package com.prilavio.callrecord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.AdListenerImpl;
import com.prilavio.callrecord.support.AdLoadedListener;
import com.prilavio.callrecord.support.BaseActivity;
import com.prilavio.support.ClickAction;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.prilavio.support.RatingStarTouchListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class RateUs extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



        ImageView star5 = findViewById(R.id.stars5);
        ImageView star4 = findViewById(R.id.star4);
        ImageView star3 = findViewById(R.id.star3);
        ImageView star2 = findViewById(R.id.star2);
        ImageView star1 = findViewById(R.id.star1);
        // Each listener gets all five stars and its own index; the index counts down as the star
        // number rises, from star5 at 0 to star1 at 4.
        star5.setOnTouchListener(new RatingStarTouchListener(this, star5, star4, star3, star2, star1, 0));
        star4.setOnTouchListener(new RatingStarTouchListener(this, star5, star4, star3, star2, star1, 1));
        star3.setOnTouchListener(new RatingStarTouchListener(this, star5, star4, star3, star2, star1, 2));
        star2.setOnTouchListener(new RatingStarTouchListener(this, star5, star4, star3, star2, star1, 3));
        star1.setOnTouchListener(new RatingStarTouchListener(this, star5, star4, star3, star2, star1, 4));
        View crossimage = findViewById(R.id.closerating);
        CardView ratingcontainer = findViewById(R.id.ratingcontainer);
        // The close control's ClickAction receives the rating card and the code 8.
        crossimage.setOnClickListener(new ClickAction(ratingcontainer, 8));

        // Native ad
        final NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();
        ShimmerFrameLayout shimmerContainer = findViewById(R.id.shimmer_container);
        // The shimmer is made visible and started before the request; the same container is handed
        // to AdLoadedListener below.
        shimmerContainer.setVisibility(View.VISIBLE);
        shimmerContainer.startShimmer();

        // Create the AdLoader for loading native ads
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_exit))
                .forNativeAd(new AdLoadedListener(nativeAdLoader, shimmerContainer, this, 0));

        // Configure ad options
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Set an AdListener to react to ad events
        AdLoader adLoader = builder.withAdListener(new AdListenerImpl(1)).build();

        // Load the ad
        adLoader.loadAd(new AdRequest.Builder().build());


    }

    public void backSpaceExit(View v) {
        this.onBackPressed();
    }

    /**
     * finishAffinity also finishes the activities below this one in the task that share its
     * affinity.
     */
    public void exit(View v) {
        finish();
        finishAffinity();
    }

    public void rate(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Store page address with this app's package name as the id parameter.
        String link = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        Intent i = new Intent(this, DrawerActivity.class);
        startActivity(i);
        finish();
    }
}
