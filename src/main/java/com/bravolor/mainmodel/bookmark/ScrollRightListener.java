package com.bravolor.mainmodel.bookmark;

import android.view.View;

import com.bravolor.mainmodel.others.ColorScroolView;

/**
 * Right arrow of the colour swatches: scrolls them on by one visible width.
 */
class ScrollRightListener implements View.OnClickListener {
    final AddBookmarkFragment owner;
    private final ColorScroolView scrollView;

    ScrollRightListener(AddBookmarkFragment owner, ColorScroolView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        scrollView.smoothScrollBy(scrollView.getWidth(), 0);
    }
}
