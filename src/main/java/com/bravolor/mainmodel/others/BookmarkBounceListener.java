/*
 * Plays a 650 ms horizontal wobble on a result row's bookmark icon; SearchResultAdapter attaches
 * it for secondary items in place of the bookmark action.
 */
package com.bravolor.mainmodel.others;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class BookmarkBounceListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final SearchResultHolder holder;

    BookmarkBounceListener(SearchResultAdapter adapter, SearchResultHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // scaleX runs 1.0, 1.3, 0.8, 1.1, 0.9 and back to 1.0, so the icon ends at its normal
        // width.
        ObjectAnimator bounce = ObjectAnimator.ofFloat(this.holder.bookmarkIcon, "scaleX", new float[]{1.0f, 1.3f, 0.8f, 1.1f, 0.9f, 1.0f});
        bounce.setDuration(650);
        bounce.setInterpolator(new DecelerateInterpolator(0.5f));
        bounce.start();
    }
}
