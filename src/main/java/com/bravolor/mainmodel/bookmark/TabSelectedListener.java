package com.bravolor.mainmodel.bookmark;

import android.view.View;
import android.widget.AdapterView;

import com.bravolor.mainmodel.others.ColorScroolView;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.IdRes;

/**
 * Spinner selection of the add-to-bookmark dialog. actionType takes the actionType of the selected
 * row: 3 nothing chosen, 4 a new bookmark (its name field and colours show), any other value an
 * existing bookmark (the header takes its colour).
 */
class TabSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddBookmarkFragment owner;

    TabSelectedListener(AddBookmarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SearchOptions selected = (SearchOptions) parent.getItemAtPosition(position);
        owner.actionType = selected.actionType;

        int addVisibility = selected.actionType == 4 ? View.VISIBLE : View.GONE;
        owner.addBookmarkLayout.setVisibility(addVisibility);
        owner.colorLayout.setVisibility(addVisibility);
        if (addVisibility == View.VISIBLE) {
            // The strip has its width only after the layout that showing it asks for; the picked
            // swatch is scrolled into sight then.
            ColorScroolView strip = (ColorScroolView) owner.colorLayout.findViewById(IdRes.colorScroolView);
            strip.post(new ScrollToSelectedRunnable(owner, strip));
        }

        if (selected.actionType != 3 && selected.actionType != 4)
            owner.headerIcon.setColorFilter(selected.color);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.actionType = 3;
    }
}
