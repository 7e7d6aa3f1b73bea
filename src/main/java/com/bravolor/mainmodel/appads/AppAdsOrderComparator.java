/*
 * Orders AdItems by ascending promoteOrder for getFeaturedItems. Equal orders give 0, and the
 * stable Collections.sort keeps them in list order.
 */
package com.bravolor.mainmodel.appads;

import java.util.Comparator;

class AppAdsOrderComparator implements Comparator {

  final AppAdsManager manager;

  AppAdsOrderComparator(AppAdsManager manager) {
    this.manager = manager;
  }

  public int compareByPromoteOrder(AdItem item1, AdItem item2) {
    return Integer.compare(item1.promoteOrder, item2.promoteOrder);
  }

  @Override
  public int compare(Object left, Object right) {
    return compareByPromoteOrder((AdItem) left, (AdItem) right);
  }

}
