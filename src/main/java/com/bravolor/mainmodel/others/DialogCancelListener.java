/*
 * Negative-button handler that cancels the dialog it belongs to; the rename dialog uses it.
 */
package com.bravolor.mainmodel.others;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final BookmarkExpandableAdapter adapter;

    DialogCancelListener(BookmarkExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
