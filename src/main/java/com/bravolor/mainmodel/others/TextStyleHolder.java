/*
 * Holds the views of one list row. It restyles the title to a font-size style only when the style
 * id changes, keeping the title's current color and typeface.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextStyleHolder {
    public TextView title;
    ImageView actionIcon;
    LinearLayout actionLayout;
    LinearLayout favoriteLayout;
    ImageView icon;
    TextView summary;
    /**
     * Stays -1 until a style is applied, so the first real style id always passes the check.
     */
    int styleResId = -1;

    public void setTextStyle(Activity activity, int styleId) {
        if (styleResId != styleId) {
            // Keep the current color and typeface across the appearance change
            Typeface mTypeface = this.title.getTypeface();
            ColorStateList mColors = this.title.getTextColors();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The int overload exists from API 23; older versions need the overload that takes
                // a Context.
                this.title.setTextAppearance(styleId);
            } else {
                this.title.setTextAppearance(activity, styleId);
            }

            this.title.setTextColor(mColors);
            this.title.setTypeface(mTypeface);
            styleResId = styleId;
        }
    }
}
