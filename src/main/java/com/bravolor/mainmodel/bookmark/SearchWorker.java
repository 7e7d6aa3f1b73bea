/*
 * Loads the next 100-row page for the text in the search field, storing it in owner.pendingResults
 * and posting updateResultsRunnable to the UI thread. It skips loading when the field is empty
 * while the alphabet list is shown.
 */
package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.Item;

import java.util.ArrayList;

class SearchWorker implements Runnable {
    SearchFragment owner;
    SearchWorker(SearchFragment owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // pendingResults is reset first, so on the skipped path it is left as an empty list.
        owner.pendingResults = new ArrayList<Item>();
        String query = owner.searchField.getText().toString();
        if(!query.isEmpty() || !AppSettings.isShowAlphabet(owner.getActivity())) {
            // load the next page of results
            owner.searchOffset += 100;
            owner.pendingResults = owner.database.searchItems(query, owner.searchOffset);
            // A detached fragment has no activity, so the fetched page is not posted.
            if(owner.getActivity() != null){
                owner.getActivity().runOnUiThread(owner.updateResultsRunnable);
            }
        }
    }
}
