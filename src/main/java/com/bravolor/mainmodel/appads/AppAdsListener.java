/*
 * Callbacks from AppAdsManager.dispatchResult: onAdsUpdated while loading, onAdsResult when
 * finished.
 */
package com.bravolor.mainmodel.appads;

public interface AppAdsListener {

  void onAdsResult(AppAdsResult result);

  void onAdsUpdated();
}
