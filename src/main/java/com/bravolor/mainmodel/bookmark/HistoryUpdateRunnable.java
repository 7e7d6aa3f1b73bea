package com.bravolor.mainmodel.bookmark;

class HistoryUpdateRunnable implements Runnable {
    final HistoryFragment f;

    HistoryUpdateRunnable(HistoryFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        // Runs on the UI thread. canLoadMore is set again only when the page had rows, so an
        // empty page stops further paging.
        if (f.loadedItems != null && f.loadedItems.size() > 0) {
            // drop items that are already shown
            for (int i = f.loadedItems.size() - 1; i >= 0; i--) {
                Object item = f.loadedItems.get(i);
                if (f.histories.contains(item)) {
                    f.loadedItems.remove(i);
                }
            }
            f.adapter.addAll(f.loadedItems);
            f.adapter.notifyDataSetChanged();
            f.canLoadMore = true;
        }
    }
}
