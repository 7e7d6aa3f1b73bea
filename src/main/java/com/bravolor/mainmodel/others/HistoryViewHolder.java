/*
 * Holds the child views of one history row, filled once by HistoryAdapter. It restyles the title
 * when the font-size style changes while keeping the title's color and typeface.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HistoryViewHolder {
    TextView title;
    ImageView deleteIcon;
    LinearLayout deleteLayout;
    TextView number;
    TextView date;
    ImageView viewIcon;
    TextView viewCount;
    ImageView flag;

    /**
     * Set to -1 while no style has been applied, so the first call with a real style id goes
     * through the check.
     */
    int styleResId = -1;

    public void setTextStyle(Activity activity, int styleId) {
        // Skips the work when a rebound row already has this style.
        if (styleResId != styleId) {
            // Keep the current color and typeface across the appearance change
            Typeface mTypeface = this.title.getTypeface();
            ColorStateList mColors = this.title.getTextColors();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A text appearance can also set color and typeface, which is why both were saved
                // above and are put back below.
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
