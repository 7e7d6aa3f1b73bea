package com.bravolor.mainmodel.bookmark;

import android.view.View;

import com.bravolor.mainmodel.others.ColorScroolView;

/**
 * Left arrow of the colour swatches: scrolls them back by one visible width.
 */
class ScrollLeftListener implements View.OnClickListener {
    final AddBookmarkFragment owner;
    private final ColorScroolView scrollView;

    ScrollLeftListener(AddBookmarkFragment owner, ColorScroolView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        scrollView.smoothScrollBy(-scrollView.getWidth(), 0);
    }
}
