/*
 * Animator listener that pops the top entry of the activity's support fragment back stack when an
 * animation ends; start, cancel and repeat events do nothing.
 */
package com.bravolor.mainmodel;

import android.animation.Animator;

class BackStackAnimatorListener implements Animator.AnimatorListener {

    final HomeActivity activity;

    BackStackAnimatorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // An Animator also calls onAnimationEnd after a cancel, so a cancelled animation still
        // pops; popBackStack is asynchronous and runs later.
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
