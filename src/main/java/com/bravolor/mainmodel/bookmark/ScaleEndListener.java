/*
 * Only the end event acts, and its only work is the call below; start, cancel and repeat are left
 * empty.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;

/**
 * Runs the callback, if any, once the heart has grown back.
 */
class ScaleEndListener implements Animator.AnimatorListener {
    final DescriptionFragment owner;
    private final ResultCallback callback;

    ScaleEndListener(DescriptionFragment owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The activity check keeps onDone from running on a fragment that was detached while the
        // heart grew, and a null callback means nothing is waiting for the result.
        if (callback != null && owner.getActivity() != null) {
            callback.onDone();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
