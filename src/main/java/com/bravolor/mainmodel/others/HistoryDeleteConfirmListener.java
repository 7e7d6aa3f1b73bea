package com.bravolor.mainmodel.others;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bravolor.mainmodel.util.RankedEntry;

class HistoryDeleteConfirmListener implements DialogInterface.OnClickListener {
    final HistoryDeleteClickListener owner;
    private final View view;
    private final RankedEntry item;

    HistoryDeleteConfirmListener(HistoryDeleteClickListener owner, RankedEntry item, View view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        long deleted = 0;
        // In mode 4 every history row of the entry's item is deleted. All other modes delete the
        // one row whose id the entry holds as its position.
        switch (owner.owner.mode) {
            case 4:
                deleted = owner.owner.callback.deleteItemHistory(item.key.key);
                break;
            default:
                deleted = owner.owner.callback.deleteHistoryRow(item.position);
                break;
        }

        // Only a positive result starts the animation and the later removal. Otherwise the row
        // stays untouched.
        if (deleted > 0) {
            // Fade the row out while collapsing its height, then drop it from the adapter
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this.view, "alpha", new float[]{0});
            alphaAnim.setDuration(200);
            alphaAnim.setInterpolator(new DecelerateInterpolator(0.5f));
            // The height collapses to 0 over 300 ms after a 100 ms delay, finishing at 400 ms,
            // after the 200 ms fade. Removal is tied to this animator's end.
            ValueAnimator anim = ValueAnimator
                    .ofInt(this.view.getHeight(), 0);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(300);
            anim.setStartDelay(100);
            anim.addUpdateListener(new HistoryHeightUpdateListener(this, this.view));
            anim.addListener(new HistoryRemoveAnimatorListener(this, item));

            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnim).with(anim);

            set.start();
        }
    }
}
