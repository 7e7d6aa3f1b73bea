/*
 * LinearLayout that shifts itself vertically by a fraction of its own height and stores that
 * fraction so it can be read back. Before the first layout the height is still 0, so the work is
 * handed to a pre-draw listener registered on the view tree.
 */
package com.bravolor.mainmodel.others;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class DescriptionLayout extends LinearLayout {
    float yFraction = 0;
    ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public DescriptionLayout(Context context) {
        super(context);
    }

    public DescriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the last value set, not one derived from the current translation.
     */
    public float getYFraction() {
        return this.yFraction;
    }

    public void setYFraction(float fraction) {
        this.yFraction = fraction;
        if (this.getHeight() == 0) {
            // Not measured yet: apply the translation once the view is about to be drawn
            if (preDrawListener == null) {
                // Only one listener is registered even when the fraction is set several times
                // before layout; the newest value stays in yFraction.
                preDrawListener = new DescriptionLayoutPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // The offset is fraction times height: height 400 and fraction 0.5 move the view down
            // 200 px, and -1 lifts it by its full height.
            float translationY = this.getHeight() * fraction;
            setTranslationY(translationY);
        }
    }

}
