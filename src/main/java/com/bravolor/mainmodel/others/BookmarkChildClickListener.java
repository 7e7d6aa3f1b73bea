/*
 * Click handler for one bookmark entry row. A tap passes the entry's key to the adapter's
 * repository, so setRepository must have been called first.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.util.Item;

class BookmarkChildClickListener implements View.OnClickListener{
    final BookmarkExpandableAdapter adapter;
    private final Item child;

    BookmarkChildClickListener(BookmarkExpandableAdapter adapter, final Item child) {
        this.adapter = adapter;
        this.child = child;
    }

    @Override
    public void onClick(View view) {
        this.adapter.repository.selectBookmark(this.child.key);
    }
}
