/*
 * Collapses a deleted history row by copying each animated integer height into its layout params.
 */
package com.bravolor.mainmodel.others;

import android.animation.ValueAnimator;
import android.view.View;

class HistoryHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HistoryDeleteConfirmListener owner;
    private final View view;

    HistoryHeightUpdateListener(HistoryDeleteConfirmListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Requires an ofInt animator. requestLayout makes the parent measure the row at each new
        // height, for example 120, then 80, then on down to 0.
        this.view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        this.view.requestLayout();
    }
}
