package com.bravolor.mainmodel.bookmark;

import android.view.View;

/**
 * The arrow beside the bookmark spinner opens the spinner's drop-down list.
 */
class SearchButtonListener implements View.OnClickListener {
    final AddBookmarkFragment owner;

    SearchButtonListener(AddBookmarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.bookmarkSpinner.performClick();
    }
}
