package com.bravolor.mainmodel;

/**
 * Switches the description view to another tab and does nothing when that tab is already the
 * selected one.
 */
class TabSwitchAction implements Callback {

    final HomeActivity activity;

    private final int position;

    TabSwitchAction(HomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void execute() {
        if (position != activity.selectedTab) {
            activity.showDescriptionFragment(position);
            // selectedTab is not changed here; the TabIndexUpdater passed along sets it.
            activity.showDescriptionAnimated(new TabIndexUpdater(this, position));
        }
    }
}
