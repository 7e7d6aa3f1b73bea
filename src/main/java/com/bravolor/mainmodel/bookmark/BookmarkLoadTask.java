/*
 * Loads the bookmark data for owner.itemId off the main thread and then builds the adapters of the
 * owning AddBookmarkFragment. loadInBackground writes bookmarks and folders straight into the
 * owner's fields, and showResult reads them back on the main thread, so it must run after the
 * load. The overrides at the end turn the untyped task callbacks into these two typed calls.
 */
package com.bravolor.mainmodel.bookmark;

import android.view.View;

import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.others.BookmarkAdapter;
import com.bravolor.mainmodel.others.BookmarkSpinnerAdapter;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;

class BookmarkLoadTask extends BackgroundTask {
    final AddBookmarkFragment owner;

    BookmarkLoadTask(AddBookmarkFragment owner) {
        this.owner = owner;
    }

    protected String loadInBackground(final String... args) {
        owner.bookmarks = owner.database.getBookmarks(true, owner.itemId);
        owner.folders = owner.database.getBookmarksForItem(owner.itemId);
        return null;
    }

    protected void showResult(final String result) {
        // Calling the parent's onPostExecute, not this class's override, runs the base step
        // without looping back into showResult.
        super.onPostExecute(result);
        SearchOptions option;
        // Before the bookmarks reach the spinner, they are framed by two SearchOptions entries:
        // the one built with 3 goes at index 0 and the one built with 4 goes at the end.
        option = new SearchOptions(3);
        owner.bookmarks.add(0, option);
        option = new SearchOptions(4);
        owner.bookmarks.add(option);
        // With no activity the fragment is detached, so no adapters are made. The spinner and list
        // views may also not exist yet, which is why each has its own null check.
        if (owner.getActivity() != null) {
            owner.spinnerAdapter = new BookmarkSpinnerAdapter(owner.getActivity(), LayoutRes.bookmark_spinner_item, IdRes.bookmark_spinner_title, owner.bookmarks);
            owner.listAdapter = new BookmarkAdapter(owner.getActivity(), owner.folders);
            owner.listAdapter.setRemover(owner);
            if (owner.bookmarkSpinner != null) {
                owner.bookmarkSpinner.setAdapter(owner.spinnerAdapter);
            }
            if (owner.bookmarkList != null) {
                owner.bookmarkList.setAdapter(owner.listAdapter);
            }
            // With no folders for the item, the list section is hidden; nothing in this method
            // makes it visible again.
            if (owner.folders.size() == 0 && owner.bookmarkListLayout != null) {
                owner.bookmarkListLayout.setVisibility(View.GONE);
            }
        }
    }

    // route the untyped task callbacks to the typed handlers
    @Override
    protected Object doInBackground(Object... params) {
        return loadInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }
}
