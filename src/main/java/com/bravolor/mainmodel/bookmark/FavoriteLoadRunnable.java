package com.bravolor.mainmodel.bookmark;

import android.app.Activity;

import java.util.ArrayList;

class FavoriteLoadRunnable implements Runnable {
    final FavoriteFragment f;

    FavoriteLoadRunnable(FavoriteFragment f) {
        this.f = f;
    }

    /**
     * Runs on a worker thread. The offset grows by 100 before the query, so the first call reads
     * from 100, after the initial page at 0.
     */
    @Override
    public void run() {
        f.loadedItems = new ArrayList<>();
        f.offset += 100;
        f.loadedItems = f.database.getFavorites(f.offset);
        // The page may have been closed while this ran; its rows are then dropped.
        Activity activity = f.getActivity();
        if (activity != null) {
            activity.runOnUiThread(f.updateTask);
        }
    }
}
