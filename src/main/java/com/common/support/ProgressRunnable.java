/*
 * Self-rescheduling tick on the player's handler. Each run posts itself again after 500 ms only
 * while the player is playing, so the loop ends on its own after a pause or the end of playback.
 */
package com.common.support;

import com.prilavio.callrecord.activity.CallPlayerActivity;

/**
 * While the player plays, moves the seek bar and position text every 500 ms.
 */
public class ProgressRunnable implements Runnable {
    private final CallPlayerActivity player;

    public ProgressRunnable(CallPlayerActivity player, int mode) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer.isPlaying()) {
            int position = player.mediaPlayer.getCurrentPosition();
            player.seekBar.setProgress(position);
            player.positionText.setText(CallPlayerActivity.formatTime(position));
            player.handler.postDelayed(this, 500);
        }
    }
}
