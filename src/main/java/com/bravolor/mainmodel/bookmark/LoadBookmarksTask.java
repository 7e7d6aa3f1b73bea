/*
 * Fills a BookmarkFragment's bookmark data on a background thread, then builds its adapter on
 * completion. The background step gives the fragment a new groups list and takes childrenByGroup
 * from the database, copying the map's keys in their iteration order. onPostExecute then wraps
 * those same collections in an adapter backed by the fragment.
 */
package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.others.BookmarkExpandableAdapter;

import java.util.ArrayList;

class LoadBookmarksTask extends BackgroundTask {

    final BookmarkFragment fragment;

    LoadBookmarksTask(BookmarkFragment fragment){
        this.fragment = fragment;
    }

    protected String loadBookmarks(String... param){
        fragment.groups = new ArrayList();
        fragment.childrenByGroup = fragment.database.getBookmarksWithItems();
        // Group order is the key set's iteration order.
        fragment.groups.addAll(fragment.childrenByGroup.keySet());
        return null;
    }

    protected void showBookmarks(String result){
        super.onPostExecute(result);
        // A detached fragment gets no adapter.
        if(fragment.getActivity() != null) {
            fragment.adapter = new BookmarkExpandableAdapter(fragment.getActivity(), fragment.groups, fragment.childrenByGroup);
            fragment.adapter.setRepository(fragment);

            // Without a view yet, onCreateView attaches the adapter later.
            if (fragment.listView != null)
                fragment.listView.setAdapter(fragment.adapter);

            fragment.onGroupCountChanged(fragment.groups.size());
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the caller to pass a String array, as onCreate does.
        return loadBookmarks((String[])params);
    }

    @Override
    protected void onPostExecute(Object result){
        showBookmarks((String)result);
    }
}
