package com.bravolor.mainmodel.colorpicker.calendarstock;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * The given layers tinted with one color, drawn a little darker while pressed or focused.
 */
public class ColorSquareDrawable extends LayerDrawable {

    private final int color;

    public ColorSquareDrawable(Drawable[] layers, int color) {
        super(layers);
        this.color = color;
        // The layers share their state with every drawable loaded from the same resource.
        mutate();
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean down = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                down = true;
            }
        }
        setColorFilter(down ? darker(color) : color, PorterDuff.Mode.SRC_ATOP);
        super.onStateChange(states);
        return true;
    }

    private static int darker(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.7f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
