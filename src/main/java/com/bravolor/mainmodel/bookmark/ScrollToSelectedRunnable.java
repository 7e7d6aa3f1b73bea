package com.bravolor.mainmodel.bookmark;

import android.view.View;

import com.bravolor.mainmodel.others.ColorScroolView;

/**
 * Posted once the swatches are laid out: scrolls the selected swatch (its id is its colour index)
 * to the middle of the strip.
 */
class ScrollToSelectedRunnable implements Runnable {
    final AddBookmarkFragment owner;
    private final ColorScroolView scrollView;

    ScrollToSelectedRunnable(AddBookmarkFragment owner, ColorScroolView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        View swatch = scrollView.findViewById(owner.selectedColorIndex);
        if (swatch != null)
            scrollView.scrollTo(swatch.getLeft() - (scrollView.getWidth() - swatch.getWidth()) / 2, 0);
    }
}
