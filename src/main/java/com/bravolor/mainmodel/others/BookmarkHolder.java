/*
 * Holds a bookmark row's child views; it is stored as the row's tag so recycled rows skip
 * findViewById.
 */
package com.bravolor.mainmodel.others;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BookmarkHolder {
    ImageView deleteIcon;
    LinearLayout deleteLayout;
    ImageView icon;
    LinearLayout mainLayout;
    public TextView title;
}
