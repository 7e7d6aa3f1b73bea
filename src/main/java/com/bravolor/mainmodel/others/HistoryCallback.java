package com.bravolor.mainmodel.others;

/**
 * Host operations for the history list. deleteItemHistory is used in mode 4 and
 * deleteHistoryRow otherwise.
 */
public interface HistoryCallback {
    long deleteHistoryRow(int id);

    long deleteItemHistory(int itemKey);

    void openEntry(int key);
}
