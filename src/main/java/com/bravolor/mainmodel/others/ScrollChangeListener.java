package com.bravolor.mainmodel.others;

/**
 * Receives the new and the old scroll offsets of a scroll view, in pixels.
 */
public interface ScrollChangeListener {
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
