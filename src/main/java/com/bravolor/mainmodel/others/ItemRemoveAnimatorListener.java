/*
 * Finishes deleting a bookmark entry when its collapse animation ends: it removes the entry from
 * the adapter's cached list and refreshes the rows.
 */
package com.bravolor.mainmodel.others;

import android.animation.Animator;

import java.util.List;

class ItemRemoveAnimatorListener implements Animator.AnimatorListener {
    private final int childPosition;
    private final int groupPosition;
    final BookmarkDeleteConfirmListener owner;

    ItemRemoveAnimatorListener(BookmarkDeleteConfirmListener owner, final int groupPosition, final int childPosition) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * Removes by the child position captured at bind time, in the group at the captured group
     * position; the row keeps its place until the collapse is over.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((List) this.owner.owner.adapter.childrenByGroup.get(owner.owner.adapter.groups.get(groupPosition))).remove(childPosition);
        this.owner.owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
