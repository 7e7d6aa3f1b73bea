/*
 * No-argument hook; FragmentRemoveListener runs one after its animation ends.
 */
package com.bravolor.mainmodel;

public interface Callback {
    void execute();
}
