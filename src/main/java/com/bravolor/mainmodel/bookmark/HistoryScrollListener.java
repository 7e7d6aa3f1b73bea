/*
 * Starts loading the next page of history on a new thread when the list nears its end.
 */
package com.bravolor.mainmodel.bookmark;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final HistoryFragment fragment;

    HistoryScrollListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Tab 4 never pages. The other tabs fetch once the list has left its top row and no fetch
        // is running.
        if (fragment.canLoadMore && firstVisibleItem > 0 && fragment.selectedFilter != 4) {
            int lastInScreen = firstVisibleItem + visibleItemCount;
            // Example: 100 rows, first visible row 3 and 8 rows shown gives 100 - 11 = 89, which
            // is under 200, so loadMoreTask starts.
            if ((totalItemCount - lastInScreen) < 200) {
                fragment.canLoadMore = false;
                Thread thread = new Thread(null, fragment.loadMoreTask);
                thread.start();
            }
        }
    }
}
