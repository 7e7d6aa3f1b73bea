package com.bravolor.mainmodel.appads;

/**
 * One promoted app of the app list, as AppAdsManager parses it from the server's JSON.
 */
public class AdItem {
  public String title;
  public String description;
  public String url;
  public String packageId;
  /** The icon's address: the assets folder plus the icon's file name. */
  public String iconPath;
  public String tokenId;
  /** How often the item may be shown as a native ad. */
  public int showCount;
  public boolean showInList;
  public boolean promote;
  /** Promoted with value 2: shown only as a native ad, not in the list. */
  public boolean exclusive;
  public int promoteOrder;

  /** The key under which AppAdsManager counts the item's shows. */
  public String getTokenId() {
    return tokenId;
  }
}
