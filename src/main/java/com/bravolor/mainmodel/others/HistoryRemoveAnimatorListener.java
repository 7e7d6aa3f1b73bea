/*
 * Drops the deleted history entry from the adapter once the collapse animation ends; the other
 * callbacks do nothing.
 */
package com.bravolor.mainmodel.others;

import android.animation.Animator;

import com.bravolor.mainmodel.util.RankedEntry;

class HistoryRemoveAnimatorListener implements Animator.AnimatorListener {
    final HistoryDeleteConfirmListener owner;
    private final RankedEntry item;

    HistoryRemoveAnimatorListener(HistoryDeleteConfirmListener owner, RankedEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // owner.owner.owner is the HistoryAdapter. Removing only at the end keeps the row in place
        // until it has shrunk to zero height.
        owner.owner.owner.remove(item);
        owner.owner.owner.notifyDataSetChanged();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
