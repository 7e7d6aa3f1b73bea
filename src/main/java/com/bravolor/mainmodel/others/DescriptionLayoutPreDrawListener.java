/*
 * One-shot pre-draw hook. It unregisters the layout's stored listener, then reapplies the layout's
 * yFraction once sizes are known, and returning true lets the frame draw.
 */
package com.bravolor.mainmodel.others;

import android.view.ViewTreeObserver;

class DescriptionLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DescriptionLayout layout;

    DescriptionLayoutPreDrawListener(DescriptionLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        this.layout.getViewTreeObserver().removeOnPreDrawListener(this.layout.preDrawListener);
        this.layout.setYFraction(this.layout.yFraction);
        return true;
    }
}
