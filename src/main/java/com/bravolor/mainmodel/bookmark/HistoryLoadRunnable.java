package com.bravolor.mainmodel.bookmark;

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
        f.getActivity().runOnUiThread(f.updateTask);
    }
}
