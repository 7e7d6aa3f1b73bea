/*
 * Checks and applies a new bookmark group name from the rename dialog. An empty field shows an
 * error and keeps the dialog open, and an unchanged name just closes it. A new name is written to
 * the bookmark, saved through the repository and shown by refreshing the list.
 */
package com.bravolor.mainmodel.others;

import android.view.View;
import android.widget.EditText;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.StringIds;

class RenameConfirmClickListener implements View.OnClickListener {
    private final SearchOptions bookmark;
    private final android.support.v7.app.AlertDialog dialog;
    private final EditText input;
    final RenameDialogShowListener owner;

    RenameConfirmClickListener(RenameDialogShowListener owner, final EditText input, final SearchOptions bookmark, final android.support.v7.app.AlertDialog dialog) {
        this.owner = owner;
        this.input = input;
        this.bookmark = bookmark;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String s = this.input.getText().toString();
        // Only the empty string is rejected; a name made only of spaces passes.
        if (s.isEmpty())
            this.input.setError(this.owner.adapter.activity.getResources().getString(StringIds.action_empty_field_error));
        else {
            if (!s.equals(bookmark.label)) {
                this.bookmark.label = s;
                this.owner.adapter.repository.updateBookmark(this.bookmark);
                this.owner.adapter.notifyDataSetChanged();
                AppUtils.logAnalyticsEvent("Bookmark", "Rename", "Finish");
            }
            // Dismisses for both changed and unchanged names.
            this.dialog.dismiss();
        }
    }
}
