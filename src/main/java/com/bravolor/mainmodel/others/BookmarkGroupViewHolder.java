/*
 * Holds the views of one bookmark group row and remembers the last text appearance applied to its
 * title, so unchanged binds skip restyling.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

class BookmarkGroupViewHolder{
    public ImageView actionButton;
    public TextView childCount;
    public ImageView icon;
    public TextView title;
    final BookmarkExpandableAdapter owner;
    int textAppearanceId;

    public BookmarkGroupViewHolder(BookmarkExpandableAdapter owner) {
        this.owner = owner;
        // -1 marks that no appearance has been applied, so the first bind always restyles.
        textAppearanceId = -1;
    }

    public void applyTextAppearance(Activity activityIn, int newTextAppearanceId) {
        if (this.textAppearanceId != newTextAppearanceId) {
            // Saving the typeface keeps the bold style the adapter set, and saving the colors
            // keeps the current text colors, since setTextAppearance would replace both.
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
