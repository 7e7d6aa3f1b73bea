package com.bravolor.mainmodel.util;

import android.support.v4.app.Fragment;

import com.bravolor.mainmodel.appads.AppAdsResult;

/**
 * Every hook except getLayoutRes has an empty default. A subclass overrides only what it needs.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutRes();

    public void onBookmarkRemoved(int source, int bookmarkId){}

    public void onPageSelected(int position){}

    public void onBookmarkEmptied(int source, int bookmarkId){}

    public void onFavoriteRemoved(int source, int itemId){}

    public void onBookmarkItemRemoved(int source, int bookmarkId, int itemId){}

    public void onFavoriteAdded(int source, Item item){}

    public void onHistoryAdded(int source, RankedEntry entry){}

    public void onBookmarkItemAdded(int source, SearchResult added){}

    public void onAdSelected(int index, AppAdsResult result){}

    public void onTextEntered(int count, String text){}

    public void clearSelection(){}

    public void refreshContent(){}

    public void showLoading(){}

    public void hideLoading(){}

    public void reloadData() {}

    public void saveState(){}

    public void restoreState(){}

    /**
     * Reports no pending changes unless overridden.
     */
    public boolean hasChanges(){return false;}

    public void openDetail(){}

    public void closeDetail(){}

    public void dismissDialogs(){}

}
