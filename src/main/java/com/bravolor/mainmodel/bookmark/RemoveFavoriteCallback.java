package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.util.ListenerBase;

/**
 * The host activity must implement ListenerBase. It is told that item.key left favorites.
 */
class RemoveFavoriteCallback implements ResultCallback {

    final DialogClickListener owner;

    RemoveFavoriteCallback(DialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        ((ListenerBase) owner.owner.getActivity()).dispatchFavoriteRemoved(owner.owner.getPageKey(), owner.owner.item.key);
    }
}
