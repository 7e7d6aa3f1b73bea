package com.bravolor.mainmodel;

/**
 * Parameterless step; ShownItemUpdater implements it to record the shown item.
 */
interface Action {
    void execute();
}
