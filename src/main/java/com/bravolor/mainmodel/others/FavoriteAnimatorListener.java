/*
 * Swaps the heart drawable when the shrink half of the favorite animation ends, at the moment
 * scaleX is 0, so the change is not visible.
 */
package com.bravolor.mainmodel.others;

import android.animation.Animator;

import com.bravolor.mainmodel.util.Item;
import com.bravolor.resources.DrawableRes;

class FavoriteAnimatorListener implements Animator.AnimatorListener {
    final FavoriteDialogListener parent;
    private final Item item;
    private final SearchResultHolder holder;

    FavoriteAnimatorListener(FavoriteDialogListener parent, Item item, SearchResultHolder holder) {
        this.parent = parent;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // favorite was already toggled by FavoriteDialogListener, so this shows the new state. A
        // value of 1 gets the filled heart with no tint, and anything else gets the outline tinted
        // with the adapter's accent color, the same rule getView uses.
        if (this.item.favorite == 1) {
            this.holder.resetFavoriteTint();
            this.holder.favoriteIcon.setImageResource(DrawableRes.ic_heart);
            return;
        }
        this.holder.favoriteIcon.setImageResource(DrawableRes.ic_heart_outline);
        this.holder.setFavoriteTint(this.parent.parent.adapter.accentColor);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
