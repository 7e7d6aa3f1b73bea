package com.bravolor.mainmodel.bookmark;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * The clear button is the search field's right-hand drawable: a touch that ends on it empties the
 * field. Other touches go on to the field.
 */
class ClearButtonTouchListener implements View.OnTouchListener {
    final SearchFragment owner;

    ClearButtonTouchListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable clear = owner.searchField.getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= v.getWidth() - v.getPaddingRight() - clear.getBounds().width()) {
            owner.searchField.setText("");
            return true;
        }
        return false;
    }
}
