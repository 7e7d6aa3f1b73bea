/*
 * Holds the views of one bookmark entry row and remembers which text appearance its title last
 * received, so repeated binds skip restyling.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

class BookmarkChildViewHolder {
    public ImageView deleteButton;
    public ImageView flagIcon;
    public TextView title;
    final BookmarkExpandableAdapter owner;
    int textAppearanceId;

    public BookmarkChildViewHolder(BookmarkExpandableAdapter owner) {
        this.owner = owner;
        // -1 means no appearance has been applied yet, so the first call with any real resource id
        // restyles the title.
        textAppearanceId = -1;
    }

    public void applyTextAppearance(Activity activityIn, int newTextAppearanceId) {
        if (this.textAppearanceId != newTextAppearanceId) {
            // setTextAppearance also replaces the color and typeface, so both are saved here and
            // restored below; only the other attributes, such as size, change.
            Typeface typefaceOld = this.title.getTypeface();
            ColorStateList originColor = this.title.getTextColors();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.title.setTextAppearance(newTextAppearanceId);
            } else {
                this.title.setTextAppearance(activityIn, newTextAppearanceId);
            }
            this.title.setTextColor(originColor);
            this.title.setTypeface(typefaceOld);
            this.textAppearanceId = newTextAppearanceId;
        }
    }
}
