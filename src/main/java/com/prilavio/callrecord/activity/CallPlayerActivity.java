/*
 * Plays back one recorded call and shows who it was with. onCreate reads the "path",
 * "contact_name" and "contact_number" extras, creates a MediaPlayer, prepares it asynchronously
 * and wires the play, pause, rewind, forward, seek bar and completion listeners. It also starts
 * loading a native ad behind a shimmer placeholder and attaches a circular visualizer to the
 * player's audio session. playAudio and pauseAudio toggle the two control layouts and start or
 * stop progressRunnable on the shared handler. The lifecycle methods pause playback on onPause and
 * onStop, release the visualizer on onStop and back, re-attach it on onRestart and release the
 * player in onDestroy.
 */
package com.prilavio.callrecord.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.AdListenerImpl;
import com.prilavio.callrecord.support.AdLoadedListener;
import com.prilavio.callrecord.support.BaseActivity;
import com.common.support.CompletionListener;
import com.common.support.ControlClickListener;
import com.prilavio.callrecord.support.NativeAdLoader;
import com.common.support.NumberFormatter;
import com.common.support.PreparedListener;
import com.common.support.ProgressRunnable;
import com.common.support.SeekBarListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gauravk.audiovisualizer.visualizer.CircleLineVisualizer;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class CallPlayerActivity extends BaseActivity {
    /**
     * audioPath is used in two ways: parsed as a Uri for the MediaPlayer and opened as a File for
     * sharing.
     */
    public String callerName, callerNumber, audioPath;
    public MediaPlayer mediaPlayer;
    public TextView positionText, durationText;
    public RelativeLayout pauseLayout, playLayout;
    public SeekBar seekBar;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     * playAudio posts progressRunnable to it, and pauseAudio and onDestroy remove it.
     */
    public final Handler handler = new Handler();
    public ProgressRunnable progressRunnable;
    public CircleLineVisualizer visualizerView;

    /**
     * Converts milliseconds to "m:ss", or to "h:mm:ss" when there is at least one full hour.
     * Minutes are padded only after hours. Seconds below 10 get "0" as the pad string and all
     * others get an empty one. For example, 3,725,000 ms gives 1 hour, a remainder of 125,000,
     * 2 minutes and 5 seconds: "1:02:05".
     */
    public static String formatTime(long millis) {
        int hours = (int) (millis / 3600000);
        long remainder = millis % 3600000;
        // remainder is below 3,600,000, so casting it to int keeps its value before the division.
        int minutes = ((int) remainder) / 60000;
        int seconds = (int) ((remainder % 60000) / 1000);
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours);
            sb.append(":");
        }
        sb.append(NumberFormatter.padLeft(minutes, hours > 0 && minutes < 10 ? "0" : ""));
        sb.append(":");
        String secondsPad = "0";
        if (seconds >= 10) {
            secondsPad = "";
        }
        sb.append(NumberFormatter.padLeft(seconds, secondsPad));
        return sb.toString();
    }

    public void backTo(View view) {
        onBackPressed();
    }

    public void shareAudio(View v) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("audio/*");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Automatically record any phone call you want and choose which calls you want to save, share or ignore.\nTry this best way to record your phone calls.\n\nhttps://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Call Recorder");
            // The receiving app needs this flag to read the content URI put in EXTRA_STREAM.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Without a "path" extra this throws NullPointerException before any URI is built.
            Objects.requireNonNull(audioPath);
            // FileProvider.getUriForFile needs a provider declared with the authority
            // "<package>.provider". It throws IllegalArgumentException if the file lies outside
            // that provider's configured paths.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(audioPath)));
            startActivity(Intent.createChooser(sharingIntent, "Share Sound File"));
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Only a playing player is paused. The layouts are then reset so the play button shows
        // either way.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        pauseLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
    }

    public void playAudio(View view) {
        playLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.VISIBLE);
        mediaPlayer.start();
        // A zero delay queues the first progress update right after playback starts.
        handler.postDelayed(progressRunnable, 0);
    }

    public void pauseAudio(View view) {
        pauseLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
        mediaPlayer.pause();
        handler.removeCallbacks(progressRunnable);
    }

    public void rewindAudio(View view) {
        // Long arithmetic: at 3,000 ms this gives -2,000, so nothing happens. At exactly 5,000 it
        // gives 0, which also fails the check, so the player is never sent to position 0 by this
        // method.
        long currentPosition = ((long) mediaPlayer.getCurrentPosition()) - 5000;
        if (currentPosition > 0) {
            positionText.setText(formatTime(currentPosition));
            mediaPlayer.seekTo((int) currentPosition);
        }
    }

    public void forwardAudio(View view) {
        long position = mediaPlayer.getCurrentPosition();
        // With a 60,000 ms duration, a tap at 56,000 gives 61,000, which is not below the
        // duration, so no seek is made.
        if (((long) mediaPlayer.getCurrentPosition()) + 5000 < ((long) mediaPlayer.getDuration())) {
            long currentPosition = position + 5000;
            positionText.setText(formatTime(currentPosition));
            // The target is below the int duration, so toIntExact cannot throw here.
            mediaPlayer.seekTo(Math.toIntExact(currentPosition));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The visualizer is released when the screen leaves view; onRestart attaches it to the
        // same session again.
        if (visualizerView != null && visualizerView.visualizer != null) {
            visualizerView.visualizer.release();
        }
    }

    /** onStop released the visualizer, so it is attached again when the screen comes back. */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (visualizerView.visualizer != null) {
            visualizerView.setAudioSessionId(mediaPlayer.getAudioSessionId());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The pending progress update is removed before release, so it cannot run against a
        // released player.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.release();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (visualizerView != null && visualizerView.visualizer != null) {
            visualizerView.visualizer.release();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_player);
        // Clearing FLAG_FULLSCREEN keeps the status bar visible on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.positionText = findViewById(R.id.tv_position);
        this.durationText = findViewById(R.id.tv_duration);
        this.playLayout = findViewById(R.id.play);
        this.pauseLayout = findViewById(R.id.pause);
        this.seekBar = findViewById(R.id.seekBar);
        ImageView iv_rew = findViewById(R.id.backword);
        ImageView iv_ff = findViewById(R.id.forword);

        NativeAdLoader adLoader = NativeAdLoader.getInstance();
        ShimmerFrameLayout shimmerLayout = findViewById(R.id.shimmer_container);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // The shimmer stays visible while the ad loads. The loaded-ad listener is given the
        // shimmer layout and this activity.
        AdLoader.Builder adBuilder = new AdLoader.Builder(this, getString(R.string.admob_native_player))
                .forNativeAd(new AdLoadedListener(adLoader, shimmerLayout, this, 2));
        adBuilder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build());
        adBuilder.withAdListener(new AdListenerImpl(0)).build().loadAd(new AdRequest.Builder().build());

        audioPath = getIntent().getStringExtra("path");
        callerName = getIntent().getStringExtra("contact_name");
        callerNumber = getIntent().getStringExtra("contact_number");

        TextView contactName = findViewById(R.id.contact_name);
        TextView contactNumber = findViewById(R.id.contact_number);
        contactName.setText(this.callerName);
        contactNumber.setText(this.callerNumber);

        this.mediaPlayer = new MediaPlayer();
        try {
            // With no path, no data source is set, so prepareAsync fails and the catch below
            // swallows the error.
            if (audioPath != null) {
                mediaPlayer.setDataSource(this, Uri.parse(audioPath));
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
           // do nothing
        }

        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        // progressRunnable must exist before playAudio can post it.
        progressRunnable = new ProgressRunnable(this, 2);
        // Each of the four controls gets a listener built with a different integer code.
        this.playLayout.setOnClickListener(new ControlClickListener(this, 1));
        this.pauseLayout.setOnClickListener(new ControlClickListener(this, 0));
        iv_rew.setOnClickListener(new ControlClickListener(this, 2));
        iv_ff.setOnClickListener(new ControlClickListener(this, 3));
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));

        visualizerView = findViewById(R.id.blast);

        try {
            // The audio session id exists once the player is constructed, so the visualizer can be
            // attached before preparation finishes.
            int audioSessionId = mediaPlayer.getAudioSessionId();
            // Attach the visualizer to the audio session
            if (audioSessionId != -1) {
                visualizerView.setAudioSessionId(audioSessionId);
            }

        } catch (Exception e) {
            // A failure to attach the visualizer is only logged, so the screen still opens and
            // plays audio.
            e.printStackTrace();
        }

    }
}
