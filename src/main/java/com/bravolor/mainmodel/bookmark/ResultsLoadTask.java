package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.util.AppSettings;

import java.util.List;

/**
 * Reloads the first page for the fragment's searchText. An empty query lists the alphabet when
 * that setting is on, as the page does when it is created.
 */
class ResultsLoadTask extends BackgroundTask {
    final SearchFragment owner;
    private final String query;
    private final boolean showAlphabet;

    ResultsLoadTask(SearchFragment owner) {
        this.owner = owner;
        this.query = owner.searchText;
        this.showAlphabet = query.trim().isEmpty() && AppSettings.isShowAlphabet(owner.getActivity());
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (showAlphabet) {
            return owner.database.getAlphabetList();
        }
        return owner.database.searchItems(query, 0);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (owner.getActivity() != null && result != null) {
            new ResultsLoadListener(owner, query).onResults((List) result);
        }
    }
}
