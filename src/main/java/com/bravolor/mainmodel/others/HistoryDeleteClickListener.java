/*
 * When a row's delete area is tapped, shows a confirmation dialog in the history adapter's
 * activity and leaves the deletion to HistoryDeleteConfirmListener.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.RankedEntry;

class HistoryDeleteClickListener implements View.OnClickListener {
    final HistoryAdapter owner;
    private final View view;
    private final RankedEntry item;

    HistoryDeleteClickListener(HistoryAdapter owner, RankedEntry item, View view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Passes on the row view given at bind time, not the tapped delete area, so the whole row
        // fades and collapses.
        AppUtils.showConfirmDialog(R.string.action_confirmation_dialog_message, 0, owner.activity, false, new HistoryDeleteConfirmListener(this, item, this.view));
    }
}
