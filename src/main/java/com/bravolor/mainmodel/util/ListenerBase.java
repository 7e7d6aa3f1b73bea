/*
 * Activity base that declares dispatch methods for bookmark, favorite and history changes, and for
 * refreshing fragments, hiding keyboards and selecting the default tab. Every body here is empty,
 * so a call has no effect unless a subclass overrides that method, for example to forward the
 * event to its BaseFragment instances.
 */
package com.bravolor.mainmodel.util;

public abstract class ListenerBase extends android.support.v7.app.AppCompatActivity {
	public void dispatchFavoritesCleared () {}

	public void dispatchFavoriteRemoved (int source, int itemId) {}
	
	public void dispatchBookmarkItemRemoved (int source, int bookmarkId, int itemId) {}
	
	public void dispatchBookmarkItemAdded (int source, SearchResult added) {}

	public void dispatchFavoriteAdded (int source, Item item) {}

	public void dispatchHistoryAdded (int source, RankedEntry entry) {}

	public void dispatchBookmarkRemoved (int source, int bookmarkId) {}
	
	public void dispatchBookmarkEmptied (int source, int bookmarkId) {}
	
	public void dispatchBookmarkItemsCleared () {}
	
	public void refreshFragments () {}
	
	public void hideKeyboards () {}
	
	public void dispatchBookmarksCleared () {}
	
	public void dispatchHistoryCleared () {}
	
	public void selectDefaultTab (){}

}
