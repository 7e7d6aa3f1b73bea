package com.bravolor.mainmodel;

/**
 * When executed, sets selectedTab to the position fixed at construction.
 */
class TabIndexUpdater implements Action {

    final TabSwitchAction owner;

    private final int position;

    TabIndexUpdater(TabSwitchAction tabSwitchAction, int position) {
        this.owner = tabSwitchAction;
        this.position = position;
    }

    @Override
    public void execute() {
        owner.activity.selectedTab = position;
    }

}
