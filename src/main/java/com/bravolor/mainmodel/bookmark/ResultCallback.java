/*
 * One-method callback run when an operation has finished, such as the favourite animation in the
 * description.
 */
package com.bravolor.mainmodel.bookmark;

public interface ResultCallback {
    public void onDone();
}
