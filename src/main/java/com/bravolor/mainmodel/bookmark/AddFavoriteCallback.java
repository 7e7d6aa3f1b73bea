/*
 * Runs once the favourite animation for an added item ends, and tells the host activity, which
 * must implement ListenerBase, about the item and its page key.
 */
package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.util.ListenerBase;

class AddFavoriteCallback implements ResultCallback {
    final DialogClickListener owner;

    AddFavoriteCallback(DialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        ((ListenerBase) owner.owner.getActivity()).dispatchFavoriteAdded(owner.owner.getPageKey(), owner.owner.item);
    }
}
