/*
 * Handles a tap on a favorite row's delete control by showing a confirmation dialog in the
 * adapter's activity and handing the confirmation to DeleteConfirmListener.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.Item;

class DeleteClickListener implements View.OnClickListener {
    final FavoriteAdapter owner;
    private final View view;
    private final Item item;

    DeleteClickListener(FavoriteAdapter owner, Item item, View view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Passes on the view captured at construction, not the clicked one, so the animation acts
        // on the captured view.
        AppUtils.showConfirmDialog(R.string.action_confirmation_dialog_message, 0, owner.activity, false, new DeleteConfirmListener(this, item, this.view));
    }
}
