package com.bravolor.mainmodel;

import android.support.v4.view.dl;

class PageChangeListener implements dl {

    final HomeActivity activity;

    PageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.savedTabIndex = position;
        // Each page change sets tabSwitchPending, so a later change can clear the source while the
        // activity is not ready.
        if (activity.tabSwitchPending && !activity.isReady() && activity.pageSelectionEnabled)
            activity.setSource(null);

        activity.tabSwitchPending = true;
        activity.pauseAllFragments();
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
