/*
 * After confirmation, asks the favorites adapter's callback to remove the item by key. On a
 * positive result it animates the captured row away, and the item leaves the adapter only when
 * that animation ends.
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

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    private final Item item;
    private final View view;

    DeleteConfirmListener(DeleteClickListener owner, Item item, View view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing happens unless the callback reports the favorite removed. Otherwise the row stays
        // as it is.
        if (owner.owner.callback.removeFavorite(item.key) > 0) {
            // Fade the row out while collapsing its height, then drop it from the adapter
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this.view, "alpha", new float[]{0});
            alphaAnim.setDuration(200);
            alphaAnim.setInterpolator(new DecelerateInterpolator(0.5f));
            ValueAnimator anim = ValueAnimator
                    .ofInt(this.view.getHeight(), 0);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(300);
            // With the 100 ms delay, the height shrinks between 100 ms and 400 ms while the fade
            // ends at 200 ms, so the row is already invisible for most of the collapse.
            anim.setStartDelay(100);
            anim.addUpdateListener(new HeightUpdateListener(this, this.view));
            // The removal is attached to the collapse animator, which finishes last, so the item
            // leaves the adapter only after the row has shrunk.
            anim.addListener(new RemoveAnimatorListener(this, item));

            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnim).with(anim);

            set.start();
        }
    }
}
