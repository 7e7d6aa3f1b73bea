package com.bravolor.mainmodel.bookmark;

/**
 * Runs on the UI thread after SearchWorker loaded the next page. Paging goes on only when the
 * page had rows, so an empty page stops it.
 */
class PendingItemsAdder implements Runnable {
    final SearchFragment owner;

    PendingItemsAdder(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.pendingResults != null && owner.pendingResults.size() > 0) {
            // drop items that are already shown
            for (int i = owner.pendingResults.size() - 1; i >= 0; i--) {
                if (owner.results.contains(owner.pendingResults.get(i))) {
                    owner.pendingResults.remove(i);
                }
            }
            owner.resultsAdapter.addAll(owner.pendingResults);
            owner.resultsAdapter.notifyDataSetChanged();
            owner.canLoadMore = true;
        }
    }
}
