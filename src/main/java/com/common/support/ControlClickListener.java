/*
 * One click listener class serves all four playback buttons. The mode fixed at construction picks
 * which CallPlayerActivity method receives the clicked view.
 */
package com.common.support;

import android.view.View;

import com.prilavio.callrecord.activity.CallPlayerActivity;

/**
 * Player controls: 0 pause, 1 play, 2 rewind, 3 forward.
 */
public class ControlClickListener implements View.OnClickListener {
    private final CallPlayerActivity player;
    private final int mode;

    public ControlClickListener(CallPlayerActivity player, int mode) {
        this.player = player;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                player.pauseAudio(v);
                break;
            case 1:
                player.playAudio(v);
                break;
            case 2:
                player.rewindAudio(v);
                break;
            // Any mode outside 0 to 2 lands here, so it acts as forward.
            default:
                player.forwardAudio(v);
        }
    }
}
