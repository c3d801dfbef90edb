/*
 * Connects seek bar drags to playback. Changes made in code through setProgress, such as the 500
 * ms ticks, carry fromUser false and so never trigger a seek.
 */
package com.common.support;

import android.widget.SeekBar;

import com.prilavio.callrecord.activity.CallPlayerActivity;

/**
 * A drag on the seek bar moves playback there.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CallPlayerActivity player;

    public SeekBarListener(CallPlayerActivity player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            player.mediaPlayer.seekTo(progress);
            player.positionText.setText(CallPlayerActivity.formatTime(progress));
        }
    }

    /**
     * Touch start and stop need no work, because seeking already happens on every change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
