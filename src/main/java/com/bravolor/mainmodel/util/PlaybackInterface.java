package com.bravolor.mainmodel.util;

/**
 * What the description page tells its activity: a word was viewed and recorded in history.
 */
public interface PlaybackInterface {
    void dispatchHistoryAdded(int source, RankedEntry entry);
}
