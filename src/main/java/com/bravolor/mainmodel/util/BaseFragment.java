/*
 * Base for the app's fragments. Each fragment must report a page key, and it can react to changes
 * in bookmarks, favorites and history, to app-list loading and results, to text entry, to activity
 * stop and destroy, and to UI requests such as hiding the keyboard.
 */
package com.bravolor.mainmodel.util;

import android.support.v4.app.Fragment;

import com.bravolor.mainmodel.appads.AppAdsResult;

/**
 * Every hook except getPageKey has an empty default. A subclass overrides only what it needs.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getPageKey();

    /**
     * The data-change hooks take the same parameters as the matching dispatch methods of
     * ListenerBase, with the dispatch prefix replaced by on.
     */
    public void onBookmarkRemoved(int source, int bookmarkId){}

    public void onAppListLoading(int flags){}

    public void onBookmarkEmptied(int source, int bookmarkId){}

    public void onFavoriteRemoved(int source, int itemId){}

    public void onBookmarkItemRemoved(int source, int bookmarkId, int itemId){}

    public void onFavoriteAdded(int source, Item item){}

    public void onHistoryAdded(int source, RankedEntry entry){}

    public void onBookmarkItemAdded(int source, SearchResult added){}

    public void onAppListResult(int flags, AppAdsResult result){}

    public void onTextEntered(int flags, String text){}

    public void onBookmarkItemsCleared(){}

    public void refreshContent(){}

    public void onBookmarksCleared(){}

    public void onHistoryCleared(){}

    public void onFavoritesCleared() {}

    public void onActivityStop(){}

    public void onActivityDestroy(){}

    /**
     * Reports no speech in progress unless overridden.
     */
    public boolean isSpeaking(){return false;}

    public void hideKeyboard(){}

    public void finishEnterAnimation(){}

    public void onDictionaryLanguageChanged(){}

}
