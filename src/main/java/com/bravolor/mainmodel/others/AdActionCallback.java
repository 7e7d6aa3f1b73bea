/*
 * Callback that receives the ad item a user picked from a list.
 */
package com.bravolor.mainmodel.others;

import com.bravolor.mainmodel.appads.AdItem;

public interface AdActionCallback {
    void onAdSelected(AdItem ad);
}
