package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.others.BackgroundTask;

/**
 * Searches one page (100 rows from offset) in the background and hands it to the callback. A
 * cancelled task or a detached page delivers nothing.
 */
class SearchTask extends BackgroundTask {
    final SearchFragment owner;
    private final String query;
    private final int offset;
    private final SearchCallback callback;

    SearchTask(SearchFragment owner, String query, int offset, SearchCallback callback) {
        this.owner = owner;
        this.query = query;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return owner.database.searchItems(query, offset);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (owner.getActivity() != null && result != null) {
            callback.onResults((java.util.List) result);
        }
    }
}
