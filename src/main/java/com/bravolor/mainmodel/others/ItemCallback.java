package com.bravolor.mainmodel.others;

/**
 * Callbacks from favorite-list rows to whatever hosts the list.
 */
public interface ItemCallback {
    long getItemId(int position);

    void setSelected(int position);

    void removeItem(int position);
}
