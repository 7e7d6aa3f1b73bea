package com.bravolor.mainmodel.util;

/**
 * There are no default bodies, so implementers must supply both callbacks.
 */
public interface PlaybackListener {
    void onPlayStarted();

    void onPlayStopped();
}
