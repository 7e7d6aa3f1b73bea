/*
 * Plays the same 650 ms wobble as BookmarkBounceListener on the heart icon; attached for secondary
 * items, so a tap animates without changing the favorite.
 */
package com.bravolor.mainmodel.others;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class FavoriteBounceListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final SearchResultHolder holder;

    FavoriteBounceListener(SearchResultAdapter adapter, SearchResultHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator bounce = ObjectAnimator.ofFloat(this.holder.favoriteIcon, "scaleX", new float[]{1.0f, 1.3f, 0.8f, 1.1f, 0.9f, 1.0f});
        bounce.setDuration(650);
        bounce.setInterpolator(new DecelerateInterpolator(0.5f));
        bounce.start();
    }
}
