package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the bookmark page's empty view as its slide-in starts.
 */
class ShowAnimationListener extends AnimatorListenerAdapter {
    final BookmarkFragment owner;

    ShowAnimationListener(BookmarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.emptyView.setVisibility(View.VISIBLE);
    }
}
