/*
 * On each animation frame, writes the animator's current integer into the row's layout height,
 * shrinking the deleted favorite row.
 */
package com.bravolor.mainmodel.others;

import android.animation.ValueAnimator;
import android.view.View;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DeleteConfirmListener owner;
    private final View view;

    HeightUpdateListener(DeleteConfirmListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast works only for an animator built with ofInt. requestLayout makes the parent
        // measure the row again at the new height.
        this.view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        this.view.requestLayout();
    }
}
