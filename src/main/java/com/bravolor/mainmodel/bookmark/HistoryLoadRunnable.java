package com.bravolor.mainmodel.bookmark;

import android.app.Activity;

import java.util.ArrayList;

class HistoryLoadRunnable implements Runnable {
    final HistoryFragment f;

    HistoryLoadRunnable(HistoryFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        // Runs on a worker thread. The offset grows by 100 before the query, which uses the
        // current filter's periodType.
        f.loadedItems = new ArrayList<>();
        f.offset += 100;
        f.loadedItems = f.database.getHistory(f.periodType, f.offset);
        // The page may have been closed while this ran; its rows are then dropped.
        Activity activity = f.getActivity();
        if (activity != null) {
            activity.runOnUiThread(f.updateTask);
        }
    }
}
