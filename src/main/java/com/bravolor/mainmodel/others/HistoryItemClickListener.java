package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.util.RankedEntry;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter owner;
    private final RankedEntry item;

    HistoryItemClickListener(HistoryAdapter owner, RankedEntry item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * A plain tap on the row opens the entry by its key.
     */
    public void onClick(View view) {
        this.owner.callback.openEntry(item.key.key);
    }
}
