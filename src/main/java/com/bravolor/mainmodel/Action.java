package com.bravolor.mainmodel;

/**
 * Parameterless step; TabIndexUpdater implements it to record the shown item.
 */
interface Action {
    void execute();
}
