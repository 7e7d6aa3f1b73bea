/*
 * An Animator listener for SearchFragment's not-found layout. It does work only on the start
 * callback.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.view.View;

/**
 * The not-found view is made visible when its slide-in starts.
 */
class FilterListAnimatorListener implements Animator.AnimatorListener {
    final SearchFragment owner;

    FilterListAnimatorListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The layout is made visible as the animation starts, so it is seen while it slides; the
        // other callbacks leave it as it is.
        owner.notFoundLayout.setVisibility(View.VISIBLE);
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
