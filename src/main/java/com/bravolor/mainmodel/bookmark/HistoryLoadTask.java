/*
 * Reads the first page of today's history on a background thread, then builds the HistoryAdapter
 * in mode 1 and attaches it to the list if the view exists. It pairs with
 * HistoryFragment.onCreate, which selects tab 1 and starts this task once.
 */
package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.others.HistoryAdapter;

class HistoryLoadTask extends BackgroundTask {
    final HistoryFragment fragment;

    HistoryLoadTask(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadInBackground(final String... args) {
        // The period is always the start of today, whatever tab is selected; offset is 0 when the
        // task runs from onCreate.
        fragment.histories = fragment.database.getHistory(AppUtils.todayStartSeconds(), fragment.offset);
        return null;
    }

    protected void showResult(final String result) {
        // The parent's onPostExecute is called directly, because the override would loop back into
        // showResult.
        super.onPostExecute(result);
        if (fragment.getActivity() != null) {
            fragment.adapter = new HistoryAdapter(fragment.getActivity(), fragment.histories);
            fragment.adapter.setCallback(fragment);
            fragment.adapter.setMode(1);
            if (fragment.listView != null) {
                fragment.listView.setAdapter(fragment.adapter);
                // The empty message needs both the list view and the text view; if they do not
                // exist yet, onCreateView shows it instead.
                if (fragment.alertText != null && fragment.histories.size() == 0) {
                    fragment.showEmptyMessage();
                }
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
