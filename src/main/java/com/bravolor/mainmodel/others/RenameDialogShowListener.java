/*
 * Installs the rename dialog's validating OK handler once the dialog is on screen, passing along
 * the field, the bookmark and the dialog that handler must dismiss.
 */
package com.bravolor.mainmodel.others;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bravolor.mainmodel.util.SearchOptions;

class RenameDialogShowListener implements DialogInterface.OnShowListener {
    final BookmarkExpandableAdapter adapter;
    private final SearchOptions bookmark;
    private final EditText input;
    private final android.support.v7.app.AlertDialog dialog;

    RenameDialogShowListener(BookmarkExpandableAdapter adapter, final android.support.v7.app.AlertDialog dialog, final EditText input, final SearchOptions bookmark) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.input = input;
        this.bookmark = bookmark;
    }

    /**
     * getButton returns the button only after the dialog has been shown, which is why this work
     * waits for onShow.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Replaces the positive button's handler so an empty name keeps the dialog open
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new RenameConfirmClickListener(this, this.input, this.bookmark, dialog));
    }
}
