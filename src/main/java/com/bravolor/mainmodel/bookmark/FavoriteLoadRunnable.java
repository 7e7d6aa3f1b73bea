package com.bravolor.mainmodel.bookmark;

import android.app.Activity;

import java.util.ArrayList;

class FavoriteLoadRunnable implements Runnable {
    final FavoriteFragment fragment;

    FavoriteLoadRunnable(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on a worker thread. The offset grows by 100 before the query, so the first call reads
     * from 100, after the initial page at 0.
     */
    @Override
    public void run() {
        fragment.loadedItems = new ArrayList<>();
        fragment.offset += 100;
        fragment.loadedItems = fragment.database.getFavorites(fragment.offset);
        // The page may have been closed while this ran; its rows are then dropped.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(fragment.updateTask);
        }
    }
}
