package com.bravolor.mainmodel.bookmark;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the result list hides the keyboard. The touch goes on to the list.
 */
class KeyboardDismissListener implements View.OnTouchListener {
    final SearchFragment owner;

    KeyboardDismissListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.openDetail();
        }
        return false;
    }
}
