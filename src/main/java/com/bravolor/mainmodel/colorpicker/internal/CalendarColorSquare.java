/*
 * A QuickContactBadge whose setBackgroundColor does not paint the view background: it shows the
 * color as the image instead, by wrapping the cp_calendar_color_square drawable in a one-layer
 * ColorSquareDrawable built with the given color.
 */
package com.bravolor.mainmodel.colorpicker.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

import com.bravolor.mainmodel.colorpicker.calendarstock.ColorSquareDrawable;
import com.bravolor.resources.DrawableRes;

public class CalendarColorSquare extends QuickContactBadge{
    public CalendarColorSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarColorSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundColor(int opaqueColor) {
        // A new single-layer array and a fresh drawable are built on every call, so each color
        // change replaces the image.
        Drawable[] layers = new Drawable[1];
        layers[0] = ResourcesCompat.getDrawable(
                getContext().getResources(),
                DrawableRes.cp_calendar_color_square, null);
        setImageDrawable(new ColorSquareDrawable(layers, opaqueColor));
    }
}
