package com.bravolor.mainmodel.others;

/**
 * Takes the item out of the folder at a list position; the row is removed only on a positive
 * result.
 */
public interface ItemIdProvider {
    long removeFromFolder(int position);
}
