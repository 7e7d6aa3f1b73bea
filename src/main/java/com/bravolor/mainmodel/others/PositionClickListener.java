package com.bravolor.mainmodel.others;

import android.view.View;

/**
 * Opens the item at the position captured when the listener was created, not the row's current
 * one.
 */
class PositionClickListener implements View.OnClickListener {
    final FavoriteAdapter owner;
    private final int position;

    PositionClickListener(FavoriteAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        this.owner.callback.openItem(this.position);
    }
}
