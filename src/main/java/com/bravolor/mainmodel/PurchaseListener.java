/*
 * Purchase result callback for the remove_ads item. It tests in order: code -1005, code 7,
 * result.d(), then purchase.b() equal to "remove_ads". Each branch shows a message, refreshes the
 * menu state and sends an analytics event when AnalyticsApplication has an instance; only the code
 * 7 and remove_ads branches set adsRemoved. The first match wins, and when none matches nothing
 * happens.
 */
package com.bravolor.mainmodel;

import com.bravolor.resources.StringIds;

class PurchaseListener implements com.b.a.a.a.h {

    final HomeActivity activity;

    PurchaseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.a.a.k result, com.b.a.a.a.m purchase) {

        // With billingHelper null the result is dropped: no message, no menu refresh.
        if (activity.billingHelper == null) return;

        // purchase canceled
        if (result.a() == -1005) {
            if (activity != null) {
                activity.showMessage(activity.getResources().getString(StringIds.activity_purchase_canceled));
            }
            activity.updateMenuState();
            if (AnalyticsApplication.getInstance() != null)
                AnalyticsApplication.getInstance().sendEvent("p", "cancel", "removeAd");

            return;

        // item already owned
        } else if (result.a() == 7) {
            activity.showMessage(activity.getResources().getString(StringIds.activity_purchase_already_owned));
            if (AnalyticsApplication.getInstance() != null)
                AnalyticsApplication.getInstance().sendEvent("p", "owned", "removeAd");

            // The item is treated as owned, so ads are turned off just as after a purchase, with a
            // different message and event label.
            activity.adsRemoved = true;
            activity.updateMenuState();
            return;

        } else if (result.d()) {
            // The value of result.b() follows the error text after a tab character.
            activity.showMessage(activity.getResources().getString(StringIds.activity_purchase_error) + "\t" + result.b());
            activity.updateMenuState();
            if (AnalyticsApplication.getInstance() != null)
                AnalyticsApplication.getInstance().sendEvent("p", "error", "removeAd");

            return;

        } else if (purchase.b().equals("remove_ads")) {
            activity.showMessage(activity.getResources().getString(StringIds.activity_purchase_success));
            activity.adsRemoved = true;
            activity.updateMenuState();
            if (AnalyticsApplication.getInstance() != null)
                AnalyticsApplication.getInstance().sendEvent("p", "success", "removeAd");

        }

    }
}
