package com.bravolor.mainmodel.bookmark;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back hides the keyboard and takes the focus off the search field. The key is not consumed, so
 * the activity still handles back.
 */
class BackKeyListener implements View.OnKeyListener {
    final SearchFragment owner;

    BackKeyListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            owner.hideKeyboard();
        }
        return false;
    }
}
