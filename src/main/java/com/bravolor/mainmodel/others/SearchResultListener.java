/*
 * Callbacks for a favorite toggle, a bookmark icon tap and a row tap.
 */
package com.bravolor.mainmodel.others;

import com.bravolor.mainmodel.util.Item;

public interface SearchResultListener {
    void onFavoriteChanged(Item item);

    void onBookmarkClicked(Item item);

    void onRowClicked(int position);
}
