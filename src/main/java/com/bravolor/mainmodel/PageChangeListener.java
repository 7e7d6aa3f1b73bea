/*
 * ViewPager listener that records the selected tab, closes an open description when a switch is
 * allowed, and hides the keyboards on every page change.
 */
package com.bravolor.mainmodel;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeActivity activity;

    PageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.savedTabIndex = position;
        // tabSwitchPending is set only after this check, so a selection while it is false never
        // closes the description; every later one can.
        if (activity.tabSwitchPending && !activity.isDescriptionClosed() && activity.pageSelectionEnabled)
            activity.closeDescription(null);

        activity.tabSwitchPending = true;
        activity.hideKeyboards();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
