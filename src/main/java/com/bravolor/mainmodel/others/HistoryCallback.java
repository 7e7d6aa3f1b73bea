package com.bravolor.mainmodel.others;

/**
 * Host operations for the history list. getTypedCount is used in mode 4 and getCount otherwise.
 */
public interface HistoryCallback {
    long getCount(int position);

    long getTypedCount(int position);

    void deleteEntry(int key);
}
