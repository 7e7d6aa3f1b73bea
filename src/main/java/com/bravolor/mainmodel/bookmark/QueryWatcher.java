package com.bravolor.mainmodel.bookmark;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches as one types. While the state is disabled, a change that only brings back the shown
 * query is skipped; any change enables the state again.
 */
class QueryWatcher implements TextWatcher {
    final SearchFragment owner;
    private final SearchState state;

    QueryWatcher(SearchFragment owner, SearchState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        if (!state.enabled) {
            state.enabled = true;
            if (query.equals(owner.searchText)) {
                return;
            }
        }
        // An empty query lists the alphabet when that setting is on (ResultsLoadTask decides).
        owner.searchFor(query);
    }
}
