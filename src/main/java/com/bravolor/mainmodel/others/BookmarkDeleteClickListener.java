/*
 * Delete button handler for one bookmark entry. It carries the row's group position, entry, view
 * and child position into a confirmation dialog, and nothing is deleted until that dialog's
 * listener runs.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.resources.StringIds;

class BookmarkDeleteClickListener implements View.OnClickListener {
    private final int childPosition;
    private final Item child;
    final BookmarkExpandableAdapter adapter;
    private final View childView;
    private final int groupPosition;

    BookmarkDeleteClickListener(BookmarkExpandableAdapter adapter, final int groupPosition, final Item child, final View childView, final int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.child = child;
        this.childView = childView;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // The view and positions are the ones captured when the row was last bound, and they are
        // passed on unchanged for the removal animation.
        AppUtils.showConfirmDialog(
                StringIds.action_confirmation_dialog_message,
                0,
                this.adapter.activity,
                false,
                new BookmarkDeleteConfirmListener(this, groupPosition, child, childView, childPosition)
        );
    }
}
