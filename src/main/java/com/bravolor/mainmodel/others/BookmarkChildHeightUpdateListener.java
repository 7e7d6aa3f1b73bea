/*
 * Shrinks a view frame by frame while a bookmark is deleted: each animated Integer becomes the
 * view's layout height, and requestLayout makes its parent re-measure so the change shows.
 */
package com.bravolor.mainmodel.others;

import android.animation.ValueAnimator;
import android.view.View;

class BookmarkChildHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    final BookmarkDeleteConfirmListener owner;

    BookmarkChildHeightUpdateListener(BookmarkDeleteConfirmListener owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with ofInt.
        this.view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        this.view.requestLayout();
    }
}
