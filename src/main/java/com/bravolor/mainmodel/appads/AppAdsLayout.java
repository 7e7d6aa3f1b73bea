/*
 * A LinearLayout bound to one ad item. When openAd runs it records the open and then shows the
 * item's link or its store page.
 */
package com.bravolor.mainmodel.appads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bravolor.mainmodel.util.AppUtils;

public class AppAdsLayout extends LinearLayout {

  /**
   * Set by setItem and used by openAd without a null check, so setItem must run before openAd.
   */
  private AdItem item;

  public AppAdsLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public AppAdsLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AppAdsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AppAdsLayout(Context context) {
    super(context);
  }

  /**
   * The open is counted first, under the key from getTokenId, which also restarts the shared limit
   * window. An empty url then leads to the store by package id; any other url is opened as it is.
   */
  public void openAd() {
    AppAdsManager.incrementCounter(item.getTokenId(), getContext());
    if (item.url.isEmpty()) {
      String url = "market://details?id=" + item.packageId;
      String httpUrl = "https://play.google.com/store/apps/details?id=" + item.packageId;
      // If no app handles the market: scheme, the ActivityNotFoundException falls back to the
      // https store page. Each branch logs its own event name.
      try {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        AppUtils.logAnalyticsEvent("AppAds", "Open", item.packageId);
      } catch (ActivityNotFoundException e) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl)));
        AppUtils.logAnalyticsEvent("AppAds", "OpenWeb", item.packageId);
      }
    } else {
      AppUtils.logAnalyticsEvent("AppAds", "OpenLink", item.packageId);
      getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
    }
  }

  public void setItem(AdItem item) {
    this.item = item;
  }

}
