package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.others.FavoriteAdapter;

class FavoriteLoadTask extends BackgroundTask {
    final FavoriteFragment f;

    FavoriteLoadTask(FavoriteFragment f) {
        this.f = f;
    }

    /**
     * Background half: loads the first page at the current offset straight into the fragment's
     * list.
     */
    protected String loadInBackground(final String... args) {
        f.favorites = f.database.getFavorites(f.offset);
        return null;
    }

    /**
     * UI half. The adapter wraps favorites itself, so later edits show after notifyDataSetChanged.
     * Nothing binds if detached; if listView is not built yet, onCreateView attaches the adapter.
     */
    protected void showResult(final String result) {
        super.onPostExecute(result);
        if (f.favorites != null) {
            if (f.getActivity() != null) {
                f.adapter = new FavoriteAdapter(f.getActivity(), f.favorites);
                f.adapter.setCallback(f);
                if (f.listView != null) {
                    f.listView.setAdapter(f.adapter);
                }
                f.onListSizeChanged(f.favorites.size());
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
