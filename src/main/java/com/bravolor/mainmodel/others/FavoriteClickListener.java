/*
 * Handles a tap on a result row's heart by opening a confirmation dialog on the adapter's
 * activity. The FavoriteDialogListener it passes carries the item and the row holder, so the
 * toggle and its animation apply to this row.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.resources.StringIds;

class FavoriteClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final Item item;
    private final SearchResultHolder holder;

    FavoriteClickListener(SearchResultAdapter adapter, Item item, SearchResultHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // true when the item is not currently marked, i.e. favorite is anything other than 1.
        boolean isFavorite = this.item.favorite != 1;
        AppUtils.showConfirmDialog(StringIds.action_confirmation_dialog_message, 0, this.adapter.activity, isFavorite, new FavoriteDialogListener(this, item, holder));
    }
}
