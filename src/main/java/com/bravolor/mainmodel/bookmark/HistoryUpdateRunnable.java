/*
 * Runs on the UI thread after loadMoreTask and appends the fetched page, skipping rows the history
 * list already holds.
 */
package com.bravolor.mainmodel.bookmark;

class HistoryUpdateRunnable implements Runnable {
    final HistoryFragment fragment;

    HistoryUpdateRunnable(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loadedItems != null && fragment.loadedItems.size() > 0) {
            // drop items that are already shown
            for (int i = fragment.loadedItems.size() - 1; i >= 0; i--) {
                Object item = fragment.loadedItems.get(i);
                if (fragment.histories.contains(item)) {
                    fragment.loadedItems.remove(i);
                }
            }
            fragment.adapter.addAll(fragment.loadedItems);
            fragment.adapter.notifyDataSetChanged();
            // Only a page with rows re-arms paging; a null or empty page leaves it off until the
            // next tab change.
            fragment.canLoadMore = true;
        }
    }
}
