/*
 * Inventory callback: unless result.d() is true, it sets adsRemoved from whether inventory.a
 * returns a "remove_ads" entry; every path past the billingHelper check refreshes the menu state.
 */
package com.bravolor.mainmodel;

class InventoryListener implements com.b.a.a.a.j {

    final HomeActivity activity;

    InventoryListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.a.a.k result, com.b.a.a.a.l inventory) {

        // Quit if the billing helper is gone.
        if (activity.billingHelper == null) return;

        if (result.d()) {
            activity.updateMenuState();
            return;
        }

        com.b.a.a.a.m removeAdsPurchase = inventory
                .a("remove_ads");
        activity.adsRemoved = (removeAdsPurchase != null);

        activity.updateMenuState();
        // Runs after updateMenuState, which has already read the new adsRemoved value.
        inventory.b("remove_ads");
    }
}
