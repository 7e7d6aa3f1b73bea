/*
 * After confirmation, deletes one entry in the repository and, only on a positive result, animates
 * its row out before the in-memory list changes. The fade and the height collapse run together in
 * one AnimatorSet. The entry leaves the adapter's data only when the height animation ends,
 * through ItemRemoveAnimatorListener.
 */
package com.bravolor.mainmodel.others;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;

class BookmarkDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final int childPosition;
    private final Item child;
    private final View childView;
    final BookmarkDeleteClickListener owner;
    private final int groupPosition;

    BookmarkDeleteConfirmListener(BookmarkDeleteClickListener deleteClickListener, final int groupPosition, final Item child, final View childView, final int childPosition) {
        owner = deleteClickListener;
        this.groupPosition = groupPosition;
        this.child = child;
        this.childView = childView;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The group code comes from the group at the stored position, so it names the group that
        // held the row when the row was bound only if the groups list has not been reordered
        // since.
        if (this.owner.adapter.repository
                .deleteChild(
                        ((SearchOptions) this.owner.adapter.groups.get(groupPosition)).code,
                        this.child.key) > 0L) {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this.childView, "alpha", new float[]{0.0f});
            alphaAnim.setDuration(200);
            alphaAnim.setInterpolator(new DecelerateInterpolator(0.5f));
            // Height animates from the row's current height to 0 over 300 ms after a 100 ms delay,
            // so it ends at 400 ms, long after the 200 ms fade has finished.
            ValueAnimator valueAnim = ValueAnimator.ofInt(new int[]{this.childView.getHeight(), 0});
            valueAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnim.setDuration(300);
            valueAnim.setStartDelay(100);
            valueAnim.addUpdateListener(new BookmarkChildHeightUpdateListener(this, childView));
            valueAnim.addListener(new ItemRemoveAnimatorListener(this, groupPosition, childPosition));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(alphaAnim).with(valueAnim);
            animatorSet.start();
        }
    }
}
