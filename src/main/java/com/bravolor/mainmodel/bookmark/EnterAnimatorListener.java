package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.view.View;

/**
 * The footer's entrance: the footer shows when its slide starts, and when the slide ends the body
 * is shown, unless the fragment's own entrance has already done so.
 */
class EnterAnimatorListener implements Animator.AnimatorListener {
    final DescriptionFragment owner;

    EnterAnimatorListener(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.footerToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!owner.animFinished) {
            owner.finishEnterAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
