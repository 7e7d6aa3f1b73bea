/*
 * Plain holder for the five views that bookmark spinner rows bind, stored in each row's tag.
 */
package com.bravolor.mainmodel.others;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BookmarkSpinnerViewHolder {
    TextView count;
    View divider;
    ImageView icon;
    LinearLayout layout;
    TextView title;

    public BookmarkSpinnerViewHolder() {
    }
}
