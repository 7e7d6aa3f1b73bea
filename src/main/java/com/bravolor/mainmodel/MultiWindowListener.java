/*
 * Samsung multi-window state listener: entering or leaving multi-window mode recreates the
 * activity, while size and zone changes are only logged.
 */
package com.bravolor.mainmodel;

import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

class MultiWindowListener implements SMultiWindowActivity.StateChangeListener {

    final HomeActivity activity;

    MultiWindowListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(boolean isMultiWindow) {
        // recreate() runs the full destroy and create cycle, so only the state saved for the
        // activity survives.
        activity.recreate();

    }

    @Override
    public void onSizeChanged(Rect rect) {
        Log.v("MultiWindow", "MultiWindow: onZoneChanged" + rect);
    }

    @Override
    public void onZoneChanged(int zone) {
        Log.v("MultiWindow", "MultiWindow: onZoneChanged" + zone);

    }

}
