/*
 * Passes the bound item to onBookmarkClicked when a result row's bookmark icon is tapped; with no
 * listener or no item the tap is ignored.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.util.Item;

class ResultItemClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final Item item;

    ResultItemClickListener(SearchResultAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            if (this.item != null) {
                this.adapter.listener.onBookmarkClicked(this.item);
            }
        }
    }
}
