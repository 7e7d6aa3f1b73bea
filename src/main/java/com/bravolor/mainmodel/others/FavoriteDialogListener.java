/*
 * Toggles an item's favorite flag when the dialog is answered, animates the heart and reports the
 * change. The shrink plays before the expand, and FavoriteAnimatorListener swaps the drawable
 * between them.
 */
package com.bravolor.mainmodel.others;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.view.animation.DecelerateInterpolator;

import com.bravolor.mainmodel.util.Item;

class FavoriteDialogListener implements DialogInterface.OnClickListener {
    final FavoriteClickListener parent;
    private final Item item;
    private final SearchResultHolder holder;

    FavoriteDialogListener(FavoriteClickListener parent, Item item, SearchResultHolder holder) {
        this.parent = parent;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Maps 0 to 1 and 1 to 0; any other value v becomes |v - 1|, so for example 2 becomes 1.
        this.item.favorite = Math.abs(this.item.favorite - 1);
        ObjectAnimator shrinkHeart = ObjectAnimator.ofFloat(this.holder.favoriteIcon, "scaleX", new float[]{1.0f, 0.0f});
        shrinkHeart.setDuration(150);
        shrinkHeart.addListener(new FavoriteAnimatorListener(this, this.item, this.holder));
        ObjectAnimator expandHeart = ObjectAnimator.ofFloat(this.holder.favoriteIcon, "scaleX", new float[]{0.0f, 1.0f, 0.9f, 1.0f});
        expandHeart.setDuration(450);
        expandHeart.setInterpolator(new DecelerateInterpolator(0.5f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(shrinkHeart).before(expandHeart);
        animatorSet.start();
        // The listener is told at once, while the animation still runs, and it must already be set
        // on the adapter.
        this.parent.adapter.listener.onFavoriteChanged(this.item);
    }
}
