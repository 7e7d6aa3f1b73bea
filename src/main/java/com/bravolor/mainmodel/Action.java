package com.bravolor.mainmodel;

/**
 * Parameterless step; TabIndexUpdater implements it to record the selected tab.
 */
interface Action {
    void execute();
}
