package com.bravolor.mainmodel;

/**
 * Switches the description view to another item and does nothing when that item is already the
 * shown one.
 */
class TabSwitchAction implements Callback {

    final HomeActivity activity;

    private final int itemId;

    TabSwitchAction(HomeActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void execute() {
        if (itemId != activity.shownItemId) {
            activity.showDescriptionFragment(itemId);
            // shownItemId is not changed here; the TabIndexUpdater passed along sets it.
            activity.showDescriptionAnimated(new TabIndexUpdater(this, itemId));
        }
    }
}
