package com.bravolor.mainmodel.bookmark;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravolor.mainmodel.others.ColorScroolView;
import com.bravolor.resources.DrawableRes;

/**
 * A tap on a colour swatch (its id is its index into colors): the check mark moves from the old
 * swatch to this one, and the header icon takes the colour.
 */
class ColorSelectListener implements View.OnClickListener {
    final AddBookmarkFragment owner;
    private final ColorScroolView scrollView;
    private final int[] colors;

    ColorSelectListener(AddBookmarkFragment owner, ColorScroolView scrollView, int[] colors) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.colors = colors;
    }

    @Override
    public void onClick(View v) {
        View old = scrollView.findViewById(owner.selectedColorIndex);
        if (old != null)
            ((ImageView) ((ViewGroup) old).getChildAt(0)).setImageDrawable(null);

        ImageView icon = (ImageView) ((ViewGroup) v).getChildAt(0);
        icon.setImageDrawable(ResourcesCompat.getDrawable(v.getResources(), DrawableRes.ic_check_white_18dp, null));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        owner.selectedColorIndex = v.getId();
        owner.headerIcon.setColorFilter(colors[owner.selectedColorIndex]);
    }
}
