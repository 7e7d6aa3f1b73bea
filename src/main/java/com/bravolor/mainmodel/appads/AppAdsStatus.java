/*
 * Outcomes that the manager and its fetch tasks report in AppAdsResult.
 */
package com.bravolor.mainmodel.appads;

public enum AppAdsStatus {

  ERROR, SUCCESS, NO_INTERNET, NO_NEW_APPS;
}
