package com.bravolor.mainmodel.bookmark;

import java.util.List;

/**
 * Receives a page of search results on the UI thread.
 */
interface SearchCallback {
    void onResults(List results);
}
