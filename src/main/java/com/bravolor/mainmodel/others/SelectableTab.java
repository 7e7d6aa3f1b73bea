/*
 * Tab made of a container, an icon and a label, whose look depends on shared static state: the
 * selected id, both drawables and the color. Building a tab with an Activity loads the two
 * drawables into the statics used by every tab. updateState then compares each tab's id with
 * selectedId and selects or deselects that tab.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolor.R;

public class SelectableTab {
    public static int selectedId;
    public static Drawable selectedDrawable;
    public static Drawable normalDrawable;
    public static int selectedColor;
    public RelativeLayout container;
    public int id;
    public ImageView icon;
    public TextView label;
    private float unselectedAlpha = 0.3f;

    public SelectableTab(int id) {
        this.id = id;
    }

    public SelectableTab(Activity activity) {
        if (activity != null) {
            // These fields are static, so the last tab built with an Activity sets the drawables
            // all tabs use; a null activity leaves them as they were.
            selectedDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.history_button, null);
            normalDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.history_button_outline, null);
        }
    }

    public void applyId() {
        container.setId(id);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    /**
     * With selectedId 2, tab 2 selects and tabs 1 and 3 deselect; call this on each tab after
     * selectedId changes.
     */
    public void updateState() {
        if (selectedId == id) {
            select();
        } else {
            deselect();
        }
    }

    public void select() {
        icon.setImageDrawable(selectedDrawable);
        icon.setColorFilter(selectedColor);
        label.setTextColor(Color.WHITE);
        label.setAlpha(1f);
    }

    public void deselect() {
        icon.setImageDrawable(normalDrawable);
        // Both states tint the icon with selectedColor; they differ only in the drawable and in
        // the label's color and alpha.
        icon.setColorFilter(selectedColor);
        label.setTextColor(selectedColor);
        label.setAlpha(unselectedAlpha);
    }
}
