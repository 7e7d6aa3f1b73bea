// Stand-in for the Google Mobile Ads listener (ad services are not rebuilt): what an AdView reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
