package com.bravolor.mainmodel.bookmark;

import android.view.View;

import java.util.List;

/**
 * Shows a first page of results for query: the list is replaced in place (the adapter wraps it),
 * matches are highlighted, the not-found view follows the page's emptiness and paging restarts
 * from offset 0. A query that came from elsewhere is put into the search field.
 */
class ResultsLoadListener implements SearchCallback {
    final SearchFragment owner;
    private final String query;

    ResultsLoadListener(SearchFragment owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void onResults(List results) {
        owner.results.clear();
        owner.results.addAll(results);
        owner.searchText = query;
        owner.searchOffset = 0;
        owner.canLoadMore = true;
        owner.resultsAdapter.setQuery(query);
        owner.resultsAdapter.notifyDataSetChanged();
        owner.resultsList.setSelection(0);
        owner.setNotFoundVisible(results.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        if (!owner.searchField.getText().toString().equals(query)) {
            owner.searchField.setText(query);
            owner.searchField.setSelection(query.length());
        }
    }
}
