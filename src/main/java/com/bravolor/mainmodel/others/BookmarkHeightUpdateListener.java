/*
 * On each frame of the delete collapse, writes the animated int into the row's layout height and
 * requests a layout so the list reflows around the shrinking row.
 */
package com.bravolor.mainmodel.others;

import android.animation.ValueAnimator;
import android.view.View;

class BookmarkHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DeleteBookmarkDialogListener parent;
    private final View view;

    BookmarkHeightUpdateListener(DeleteBookmarkDialogListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        this.view.requestLayout();
    }
}
