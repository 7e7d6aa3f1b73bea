package com.bravolor.mainmodel;

/**
 * When executed, sets shownItemId to the item id fixed at construction.
 */
class ShownItemUpdater implements Action {

    final ShowItemAction owner;

    private final int itemId;

    ShownItemUpdater(ShowItemAction showItemAction, int itemId) {
        this.owner = showItemAction;
        this.itemId = itemId;
    }

    @Override
    public void execute() {
        owner.activity.shownItemId = itemId;
    }

}
