/*
 * Handles a tap on a bookmark row's delete area by showing a confirmation dialog on the adapter's
 * activity. It passes along the row's position, view and item, so the DeleteBookmarkDialogListener
 * can remove and animate that exact row once the dialog is answered.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.StringIds;

class DeleteBookmarkClickListener implements View.OnClickListener {
    final BookmarkAdapter adapter;
    private final int position;
    private final View view;
    private final SearchOptions item;

    DeleteBookmarkClickListener(BookmarkAdapter adapter, int position, View view, SearchOptions item) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showConfirmDialog(StringIds.action_confirmation_dialog_message, 0, this.adapter.activity, false, new DeleteBookmarkDialogListener(this, this.position, this.view, this.item));
    }
}
