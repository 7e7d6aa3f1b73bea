/*
 * Turns a fling into a swipe call on SwipeTouchListener. The axis with the larger distance decides
 * the direction. A swipe needs both the distance and the velocity on that axis to exceed 100, and
 * the sign picks the side. Any exception is printed, and the fling is reported as unhandled.
 */
package com.bravolor.mainmodel.bookmark;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeTouchListener owner;

    SwipeGestureListener(SwipeTouchListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        boolean result = false;

        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();

            // For example, dx = −150, dy = 40 and vx = −300 count as horizontal and call
            // onSwipeLeft. Screen y grows downward, so a positive diffY means a swipe toward the
            // bottom.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        result = owner.onSwipeRight();
                    } else {
                        result = owner.onSwipeLeft();
                    }
                }
            } else {
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        result = owner.onSwipeBottom();
                    } else {
                        result = owner.onSwipeTop();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
