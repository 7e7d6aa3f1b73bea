/*
 * Drives the native ad container's height from a ValueAnimator: each frame writes the animated
 * Integer into the layout params and requests a new layout. For the cast to succeed, the animator
 * must produce integers.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.ValueAnimator;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DescriptionFragment owner;

    HeightUpdateListener(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        Integer value = (Integer) animation.getAnimatedValue();
        owner.nativeAdLayout.getLayoutParams().height = value;
        owner.nativeAdLayout.requestLayout();
    }
}
