package com.bravolor.mainmodel.bookmark;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bravolor.mainmodel.util.PlaybackBase;

/**
 * Swipes on the description header: up maximises the description area, down restores it. Other
 * touches go on to the header itself.
 */
class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private final PlaybackBase playback;

    SwipeTouchListener(Context context, PlaybackBase playback) {
        this.playback = playback;
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    boolean onSwipeTop() {
        // isDescriptionMaximized reports a maximised area.
        if (playback.isDescriptionMaximized()) {
            return false;
        }
        playback.maximizeDescription();
        return true;
    }

    boolean onSwipeBottom() {
        if (!playback.isDescriptionMaximized()) {
            return false;
        }
        playback.restoreDescription();
        return true;
    }

    boolean onSwipeLeft() {
        return false;
    }

    boolean onSwipeRight() {
        return false;
    }
}
