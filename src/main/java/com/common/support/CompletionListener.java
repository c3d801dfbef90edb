/*
 * Resets the player screen when MediaPlayer reports the end of playback. It swaps the pause
 * controls for the play controls and clears the progress display.
 */
package com.common.support;

import android.media.MediaPlayer;
import android.view.View;

import com.prilavio.callrecord.activity.CallPlayerActivity;

/**
 * At the end of the recording the controls go back to Play at position 0.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final CallPlayerActivity player;

    public CompletionListener(CallPlayerActivity player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.pauseLayout.setVisibility(View.GONE);
        player.playLayout.setVisibility(View.VISIBLE);
        // Removes any pending 500 ms ProgressRunnable tick so it does not run again after the end.
        player.handler.removeCallbacks(player.progressRunnable);
        player.seekBar.setProgress(0);
        player.positionText.setText("0:00");
    }
}
