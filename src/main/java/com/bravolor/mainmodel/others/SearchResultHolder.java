/*
 * Caches a result row's views together with the tint, bookmark count and text style last applied,
 * so SearchResultAdapter can skip redundant work on rebind.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchResultHolder {
    int bookmarkCount = -1;
    int bookmarkTint = -1;
    ImageView bookmarkIcon;
    int favoriteTint = -1;
    ImageView favoriteIcon;
    ImageView flagIcon;
    TextView number;
    int textStyleId = -1;
    TextView title;

    public void resetFavoriteTint() {
        this.favoriteIcon.clearColorFilter();
        this.favoriteTint = -1;
    }

    public void setFavoriteTint(int tint) {
        // Reapplies the filter only when the tint changed; resetFavoriteTint puts the cache back
        // to -1 so the next call reapplies it.
        if (this.favoriteTint != tint) {
            this.favoriteIcon.clearColorFilter();
            this.favoriteIcon.setColorFilter(tint);
            this.favoriteTint = tint;
        }
    }

    public void setTextStyle(Activity activity, int textStyle) {
        if (this.textStyleId != textStyle) {
            // setTextAppearance also replaces typeface and text colors, so both are saved first
            // and restored afterwards.
            Typeface tf = this.title.getTypeface();
            ColorStateList colors = this.title.getTextColors();
            // The one-argument setTextAppearance exists from API 23 (M); older versions need the
            // Context overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.title.setTextAppearance(textStyle);
            } else {
                this.title.setTextAppearance(activity, textStyle);
            }
            this.title.setTextColor(colors);
            this.title.setTypeface(tf);
            this.textStyleId = textStyle;
        }
    }
}
