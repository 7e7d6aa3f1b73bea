/*
 * Reads the first page of favorites at the fragment's current offset on a background thread. On
 * the main thread it then wraps the page in a FavoriteAdapter that reports back to the fragment.
 * loadInBackground stores the rows in fragment.favorites, which showResult reads afterwards.
 */
package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.others.FavoriteAdapter;

class FavoriteLoadTask extends BackgroundTask {
    final FavoriteFragment fragment;

    FavoriteLoadTask(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadInBackground(final String... args) {
        fragment.favorites = fragment.database.getFavorites(fragment.offset);
        return null;
    }

    protected void showResult(final String result) {
        // The parent's onPostExecute is called directly, because calling the override would loop
        // back into showResult.
        super.onPostExecute(result);
        if (fragment.favorites != null) {
            // A detached fragment gets no adapter. A missing list view gets the adapter later, in
            // onCreateView.
            if (fragment.getActivity() != null) {
                fragment.adapter = new FavoriteAdapter(fragment.getActivity(), fragment.favorites);
                fragment.adapter.setCallback(fragment);
                if (fragment.listView != null) {
                    fragment.listView.setAdapter(fragment.adapter);
                }
                // The empty-state view follows the row count; for example, 0 rows plays the
                // not-found animation.
                fragment.onListSizeChanged(fragment.favorites.size());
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
