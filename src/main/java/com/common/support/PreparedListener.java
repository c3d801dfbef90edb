/*
 * Runs once MediaPlayer finishes preparing. The seek bar's maximum becomes the duration in
 * milliseconds, so its progress values and seekTo positions share one unit.
 */
package com.common.support;

import android.media.MediaPlayer;

import com.prilavio.callrecord.activity.CallPlayerActivity;

/**
 * Sizes the seek bar and shows the duration once the recording is ready; playback waits for Play.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final CallPlayerActivity player;

    public PreparedListener(CallPlayerActivity player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int duration = mp.getDuration();
        player.seekBar.setMax(duration);
        player.durationText.setText(CallPlayerActivity.formatTime(duration));
        player.positionText.setText("0:00");
    }
}
