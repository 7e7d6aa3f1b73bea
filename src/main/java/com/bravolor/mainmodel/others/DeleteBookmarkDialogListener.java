/*
 * Reached from the confirmation dialog that DeleteBookmarkClickListener opens, and the which
 * argument is not read. The remover works on the position captured at bind time, while the adapter
 * later drops the entry by object in RemoveItemAnimatorListener.
 */
package com.bravolor.mainmodel.others;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bravolor.mainmodel.util.SearchOptions;

/**
 * Deletes only when the remover reports a positive result for the row's position. The row fades
 * out and collapses before removal.
 */
class DeleteBookmarkDialogListener implements DialogInterface.OnClickListener {
    final DeleteBookmarkClickListener parent;
    private final int position;
    private final View view;
    private final SearchOptions item;

    DeleteBookmarkDialogListener(DeleteBookmarkClickListener parent, int position, View view, SearchOptions item) {
        this.parent = parent;
        this.position = position;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.parent.adapter.remover.removeFromFolder(this.position) > 0) {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.view, "alpha", new float[]{0.0f});
            fadeOut.setDuration(200);
            fadeOut.setInterpolator(new DecelerateInterpolator(0.5f));
            // Collapses from the row's current measured height to 0; BookmarkHeightUpdateListener
            // writes each value into the layout params.
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.view.getHeight(), 0});
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            // The collapse starts 100 ms in and runs for 300 ms, ending at 400 ms, well after the
            // 200 ms fade has already hidden the row.
            animator.setStartDelay(100);
            animator.addUpdateListener(new BookmarkHeightUpdateListener(this, this.view));
            // Removal is tied to the end of the collapse, not the fade, so the list does not jump
            // while the row still has height.
            animator.addListener(new RemoveItemAnimatorListener(this, this.item));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(fadeOut).with(animator);
            animatorSet.start();
        }
    }
}
