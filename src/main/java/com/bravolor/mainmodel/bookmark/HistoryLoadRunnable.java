package com.bravolor.mainmodel.bookmark;

import android.app.Activity;

import java.util.ArrayList;

class HistoryLoadRunnable implements Runnable {
    final HistoryFragment fragment;

    HistoryLoadRunnable(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on a worker thread. The offset grows by 100 before the query, which uses the
        // current filter's periodType.
        fragment.loadedItems = new ArrayList<>();
        fragment.offset += 100;
        fragment.loadedItems = fragment.database.getHistory(fragment.periodType, fragment.offset);
        // The page may have been closed while this ran; its rows are then dropped.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(fragment.updateTask);
        }
    }
}
