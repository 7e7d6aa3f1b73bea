package com.bravolor.mainmodel.bookmark;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final HistoryFragment f;

    HistoryScrollListener(HistoryFragment f) {
        this.f = f;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The top filter (4) never pages. Otherwise this uses the same 200-row threshold as
        // favorites, and clearing the flag first keeps only one load running.
        if (f.canLoadMore && firstVisibleItem > 0 && f.selectedFilter != 4) {
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if ((totalItemCount - lastInScreen) < 200) {
                f.canLoadMore = false;
                Thread thread = new Thread(null, f.loadMoreTask);
                thread.start();
            }
        }
    }
}
