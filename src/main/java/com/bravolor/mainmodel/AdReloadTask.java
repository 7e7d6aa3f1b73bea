/*
 * Runnable posted after a failed banner load; it requests a new ad only when the activity still
 * has an ad view and that view is not currently shown.
 */
package com.bravolor.mainmodel;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

class AdReloadTask implements Runnable {

    final BannerAdListener listener;

    AdReloadTask(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.v("ads", "ads : refresh");
        Log.v("ggg", "ggg : init 4 refresh");
        // A null adView means there is no banner to reload, so the retry is dropped.
        if (listener.activity.adView == null)
            return;
        if (!listener.activity.adView.isShown()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            listener.activity.adView.loadAd(adRequest);
        }
    }

}
