/*
 * Swaps the filter button image to the given drawable when an animation ends. animateFilterIcon
 * attaches it to the horizontal shrink, so the icon changes while the button is at its smallest
 * scale.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;

class FilterIconAnimatorListener implements Animator.AnimatorListener {
    SearchFragment owner;
    private final int iconResId;
    FilterIconAnimatorListener(SearchFragment fragment, int iconResId){
        owner = fragment;
        this.iconResId = iconResId;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.filterButton.setImageResource(iconResId);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
