/*
 * Applies a choice from the single-choice filter dialog, where which is the index of the tapped
 * item. Index 1 shows the remove-outline icon and any other index shows the plain outline. The
 * index is then stored as the current flag, the dialog is closed, and the search is rerun on the
 * field's current text if syncLastFlag returns true.
 */
package com.bravolor.mainmodel.bookmark;

import android.content.DialogInterface;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;

class FilterDialogClickListener implements DialogInterface.OnClickListener {
    SearchFragment owner;
    FilterDialogClickListener(SearchFragment fragment){
        owner = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            // The icon is set now and set again by animateFilterIcon when its shrink ends, so it
            // is correct even if the animation never finishes.
            owner.filterButton.setImageResource(R.drawable.ic_filter_remove_outline_grey600_36dp);
            owner.animateFilterIcon(R.drawable.ic_filter_remove_outline_grey600_36dp);
            AppUtils.logAnalyticsEvent("Filter", "select:1", "");
        } else {
            owner.filterButton.setImageResource(R.drawable.ic_filter_outline_grey600_36dp);
            owner.animateFilterIcon(R.drawable.ic_filter_outline_grey600_36dp);
            AppUtils.logAnalyticsEvent("Filter", "select:2", "");
        }
        // The new flag is saved before syncLastFlag is consulted.
        AppSettings.setCurrentFlag(owner.getActivity(), which);
        dialog.dismiss();
        if(AppSettings.syncLastFlag(owner.getActivity())){
            // searchFor resets paging to offset 0, so the filtered search starts from the first
            // page.
            owner.searchFor(owner.searchField.getText().toString());
        }
    }
}
