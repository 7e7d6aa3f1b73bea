/*
 * Starts fetching the next favorites page on a new thread when the list is scrolled close to its
 * end.
 */
package com.bravolor.mainmodel.bookmark;

import android.widget.AbsListView;

class FavoriteScrollListener implements AbsListView.OnScrollListener {
    final FavoriteFragment fragment;

    FavoriteScrollListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem > 0 means the list has moved off its top row, so the first layout never
        // triggers a fetch. canLoadMore stays false until updateTask sets it again.
        if (fragment.canLoadMore && firstVisibleItem > 0) {
            int lastInScreen = firstVisibleItem + visibleItemCount;
            // Example: 120 rows, first visible row 5 and 10 rows shown gives 120 - 15 = 105, which
            // is under 200, so a fetch starts.
            if ((totalItemCount - lastInScreen) < 200) {
                fragment.canLoadMore = false;
                Thread thread = new Thread(null, fragment.loadMoreTask);
                thread.start();
            }
        }
    }
}
