/*
 * Carries a status and whether the request was manual or forced to AppAdsListener.onAdsResult.
 */
package com.bravolor.mainmodel.appads;

public class AppAdsResult {

  final AppAdsManager manager;
  public AppAdsStatus status;
  public boolean forced;

  public AppAdsResult(AppAdsManager manager, AppAdsStatus status, boolean forced) {
    this.manager = manager;
    this.status = status;
    this.forced = forced;
  }

}
