package com.bravolor.mainmodel.bookmark;

import android.view.animation.Animation;

/**
 * The fragment's slide in from the right (a link opened over another entry): the body is shown
 * when it ends, unless the footer's entrance has already done so.
 */
class EnterAnimationEndListener implements Animation.AnimationListener {
    final DescriptionFragment owner;

    EnterAnimationEndListener(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!owner.animFinished) {
            owner.finishEnterAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
