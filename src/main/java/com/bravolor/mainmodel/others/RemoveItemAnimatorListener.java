/*
 * Finishes a bookmark deletion when the collapse animation ends, by removing the entry from the
 * adapter and refreshing the list.
 */
package com.bravolor.mainmodel.others;

import android.animation.Animator;

import com.bravolor.mainmodel.util.SearchOptions;

class RemoveItemAnimatorListener implements Animator.AnimatorListener {
    final DeleteBookmarkDialogListener parent;
    private final SearchOptions item;

    RemoveItemAnimatorListener(DeleteBookmarkDialogListener parent, SearchOptions item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Removal is by item rather than position, so the entry is still found if positions
        // shifted during the animation.
        this.parent.parent.adapter.remove(this.item);
        this.parent.parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
