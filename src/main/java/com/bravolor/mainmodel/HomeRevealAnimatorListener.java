/*
 * An Animator listener for the description layout's reveal. The layout becomes visible as the
 * animation starts, so it is on screen while it slides, and the given action runs when the
 * animation ends. Cancel and repeat do nothing.
 */
package com.bravolor.mainmodel;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the description layout when its slide-up starts, and runs the action when it ends.
 */
class HomeRevealAnimatorListener implements Animator.AnimatorListener {

    final HomeActivity activity;

    private final Action action;

    HomeRevealAnimatorListener(HomeActivity activity, Action action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.descriptionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator also calls onAnimationEnd after a cancel, so the action runs even when the
        // reveal is cancelled.
        action.execute();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
