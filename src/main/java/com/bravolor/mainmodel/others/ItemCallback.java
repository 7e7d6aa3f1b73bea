/*
 * Host operations for removing favorites, reporting list size and opening items.
 */
package com.bravolor.mainmodel.others;

public interface ItemCallback {
    long removeFavorite(int key);

    void onListSizeChanged(int count);

    void openItem(int position);
}
