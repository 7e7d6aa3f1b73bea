/*
 * Setup callback: when result.c() is true and billingHelper still exists, it passes
 * purchaseListener to billingHelper.a; otherwise it only refreshes the menu state.
 */
package com.bravolor.mainmodel;

class InventorySetupListener implements com.b.a.a.a.i {

    final HomeActivity activity;

    InventorySetupListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.a.a.k result) {

        if (!result.c()) {
            // setup failed
            activity.updateMenuState();
            return;
        }

        // Quit if the billing helper is gone.
        if (activity.billingHelper == null) {
            activity.updateMenuState();
            return;
        }
        activity.billingHelper.a(activity.purchaseListener);
    }
}
