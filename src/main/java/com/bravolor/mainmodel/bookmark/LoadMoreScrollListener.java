package com.bravolor.mainmodel.bookmark;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchFragment owner;

    LoadMoreScrollListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Same 200-row threshold as favorites. Clearing canLoadMore first keeps only one load
        // running, and nothing loads until the list leaves its first row.
        if (owner.canLoadMore && firstVisibleItem > 0) {
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if ((totalItemCount - lastInScreen) < 200) {
                owner.canLoadMore = false;
                Thread thread = new Thread(null, owner.searchWorker);
                thread.start();
            }
        }
    }
}
