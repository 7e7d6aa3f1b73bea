/*
 * Reports a tap on a result row by the position it had when bound; the adapter's listener must
 * already be set.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

class ResultPositionClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final int position;

    ResultPositionClickListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onRowClicked(this.position);
    }
}
