package com.bravolor.mainmodel;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class BannerAdListener extends AdListener {

    final HomeActivity activity;

    BannerAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        /*
            ERROR_CODE_INTERNAL_ERROR
            ERROR_CODE_INVALID_REQUEST
            ERROR_CODE_NETWORK_ERROR - The ad request was unsuccessful due to network connectivity
            ERROR_CODE_NO_FILL - The ad request was successful, but no ad was returned due to lack of ad inventory.
         */
        Log.v("ads", "ads: error: " + errorCode);
        Log.v("ggg", "ggg : init 3: error: " + errorCode);
        // The ad area is hidden on any failure and shown again in onAdLoaded.
        activity.adsLayout.setVisibility(View.GONE);

        // Only network errors retry, once after 10 s, and only while the activity is resumed.
        // Other errors leave the ad hidden.
        if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            if (activity.resumed) {
                final Handler adsHandler = new Handler();
                adsHandler.postDelayed(new AdReloadTask(this), 10000);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.v("ggg", "ggg : init 5 ok");
        activity.adsLayout.setVisibility(View.VISIBLE);
        Log.v("ads", "ads: ok");
    }

}
