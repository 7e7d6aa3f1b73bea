package com.bravolor.mainmodel.others;

/**
 * Receives four new padding values.
 */
public interface PaddingCallback {
    void onPaddingChanged(int i, int i2, int i3, int i4);
}
