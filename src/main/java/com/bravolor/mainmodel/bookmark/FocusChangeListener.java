package com.bravolor.mainmodel.bookmark;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bravolor.mainmodel.util.PlaybackBase;

/**
 * The first tap on the search field focuses it without a click, so focus does what a click does:
 * an open description slides away. Losing focus hides the keyboard.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
    final SearchFragment owner;

    FocusChangeListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (owner.getActivity() == null) {
            return;
        }
        if (hasFocus) {
            PlaybackBase activity = (PlaybackBase) owner.getActivity();
            if (!activity.isDescriptionClosed()) {
                activity.closeDescription(null);
            }
        } else {
            InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
