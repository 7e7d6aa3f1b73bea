package com.bravolor.mainmodel.bookmark;

/**
 * Whether the next text change of the search field may start a search. A view rebuilt while the
 * page keeps its results starts disabled, so the text it restores doesn't search again.
 */
class SearchState {
    final SearchFragment owner;
    boolean enabled = true;

    SearchState(SearchFragment owner) {
        this.owner = owner;
    }
}
