package com.bravolor.mainmodel.others;

/**
 * Receives the new and the old scroll offsets of a scroll view, in pixels.
 */
public interface PaddingCallback {
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
