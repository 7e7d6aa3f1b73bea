/*
 * An Animator listener for FavoriteFragment's not-found view. It acts only when the slide-in
 * starts.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the not-found view as its slide-in starts.
 */
class FavoriteAnimationListener implements Animator.AnimatorListener {
    final FavoriteFragment fragment;

    FavoriteAnimationListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The view is made visible at the start, so it is seen while it slides; a cancel leaves it
        // visible.
        fragment.notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
