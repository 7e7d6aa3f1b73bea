/*
 * A click listener for the close button of the add-to-bookmark dialog.
 */
package com.bravolor.mainmodel.bookmark;

import android.view.View;

/**
 * Close button of the add-to-bookmark dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final AddBookmarkFragment owner;

    DismissClickListener(AddBookmarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog fragment, with no other work.
        owner.dismiss();
    }
}
