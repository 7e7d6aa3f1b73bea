package com.bravolor.mainmodel.bookmark;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the result list hides the keyboard. A row takes a tap itself, so the list sees the
 * touch once it scrolls (or where no row is). The touch goes on to the list.
 */
class KeyboardDismissListener implements View.OnTouchListener {
    final SearchFragment owner;

    KeyboardDismissListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        return false;
    }
}
