package com.bravolor.mainmodel;

/**
 * When executed, sets shownItemId to the item id fixed at construction.
 */
class TabIndexUpdater implements Action {

    final TabSwitchAction owner;

    private final int itemId;

    TabIndexUpdater(TabSwitchAction tabSwitchAction, int itemId) {
        this.owner = tabSwitchAction;
        this.itemId = itemId;
    }

    @Override
    public void execute() {
        owner.activity.shownItemId = itemId;
    }

}
