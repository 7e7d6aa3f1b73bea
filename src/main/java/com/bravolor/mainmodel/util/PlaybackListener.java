package com.bravolor.mainmodel.util;

/**
 * Told by the activity when the description area is maximized or restored. There are no default
 * bodies, so implementers must supply both callbacks.
 */
public interface PlaybackListener {
    void onDescriptionMaximized();

    void onDescriptionRestored();
}
