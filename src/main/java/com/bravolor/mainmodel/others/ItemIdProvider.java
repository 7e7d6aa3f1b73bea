package com.bravolor.mainmodel.others;

/**
 * Maps a list position to an id; deletion requires it positive.
 */
public interface ItemIdProvider {
    long getItemId(int i);
}
