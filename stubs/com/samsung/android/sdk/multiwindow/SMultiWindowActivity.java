// Stand-in for Samsung's multi-window SDK (a device feature, not rebuilt): the activity is never in
// multi-window mode, so the listener is kept but never told of a change.
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;
import android.graphics.Rect;

public class SMultiWindowActivity {

    public interface StateChangeListener {
        void onModeChanged(boolean isMultiWindow);

        void onSizeChanged(Rect rect);

        void onZoneChanged(int zone);
    }

    private StateChangeListener listener;

    public SMultiWindowActivity(Activity activity) {
    }

    public boolean isMultiWindow() {
        return false;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        this.listener = listener;
    }
}
