package com.bravolor.mainmodel;

/**
 * Switches the description view to another item and does nothing when that item is already the
 * shown one.
 */
class ShowItemAction implements Callback {

    final HomeActivity activity;

    private final int itemId;

    ShowItemAction(HomeActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void execute() {
        if (itemId != activity.shownItemId) {
            activity.showDescriptionFragment(itemId);
            // shownItemId is not changed here; the ShownItemUpdater passed along sets it.
            activity.showDescriptionAnimated(new ShownItemUpdater(this, itemId));
        }
    }
}
