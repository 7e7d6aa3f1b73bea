/*
 * Removes the favorite item from its adapter when the collapse animation ends; start, cancel and
 * repeat do nothing.
 */
package com.bravolor.mainmodel.others;

import android.animation.Animator;

import com.bravolor.mainmodel.util.Item;

class RemoveAnimatorListener implements Animator.AnimatorListener {
    final DeleteConfirmListener owner;
    private final Item item;

    RemoveAnimatorListener(DeleteConfirmListener owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // owner.owner.owner is the FavoriteAdapter. Removal waits for the end so the row shrinks
        // fully before the list changes.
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
