/*
 * Keeps a promoted-app list in the app_ads_preferences store and picks which promoted item to
 * show. update starts a VersionCheckTask when forced or when more than three hours have passed
 * since the last update. That task hands its version to refreshAds, which starts an
 * AppListFetchTask only when the version is newer than the saved one; the fetched JSON then goes
 * to saveAppList. Items are parsed on demand from the stored string, using column names loaded
 * from string resources in getInstance. Per-token show counts, a request counter and a windowed
 * limit counter share the same preferences and gate nextAd.
 */
package com.bravolor.mainmodel.appads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAdsManager {

  /**
   * Written only by dispatchResult: true once a fetch starts, false when any result is dispatched.
   */
  public boolean loading;
  private static String assetsDir;
  /**
   * Read from resources on the first getInstance call and null before it. The fetch tasks read
   * versionUrl, listUrl and appsColumn directly.
   */
  static String versionUrl, listUrl, appsColumn;
  private static String tokenIdColumn, descriptionColumn, iconColumn, packageIdColumn, titleColumn,
      urlColumn, showInListColumn, promoteColumn, promoteOrderColumn, showCountColumn;
  private static AppAdsManager instance;
  /**
   * Static, so shared across instances. needsRefresh makes the next getFeaturedItems rebuild its
   * cache. nextAd clears enabled when no featured item is under its show count, and a successful
   * list fetch sets it again.
   */
  private static boolean needsRefresh = true, enabled = true;

  Context context;

  /**
   * Promoted items sorted by promoteOrder; null until getFeaturedItems first builds it.
   */
  private List cachedItems = null;
  private AppAdsListener listener;

  public AppAdsManager(Context context) {
    this.context = context;
    this.loading = false;
  }

  /**
   * Creates the shared instance and loads every resource string only on the first call. Later
   * calls ignore their context and return that first instance.
   */
  public static AppAdsManager getInstance(Context context) {
    if (instance == null) {
      instance = new AppAdsManager(context);
      assetsDir = context.getResources().getString(StringIds.appads_assets);
      versionUrl = context.getResources().getString(StringIds.appads_version_url);
      listUrl = context.getResources().getString(StringIds.appads_list_url);
      appsColumn = context.getResources().getString(StringIds.appads_column_apps);
      tokenIdColumn = context.getResources().getString(StringIds.appads_column_token_id);
      descriptionColumn =
          context.getResources().getString(StringIds.appads_column_description);
      iconColumn = context.getResources().getString(StringIds.appads_column_icon);
      packageIdColumn = context.getResources().getString(StringIds.appads_column_packageid);
      titleColumn = context.getResources().getString(StringIds.appads_column_title);
      urlColumn = context.getResources().getString(StringIds.appads_column_url);
      showInListColumn =
          context.getResources().getString(StringIds.appads_column_show_in_list);
      promoteColumn =
          context.getResources().getString(StringIds.appads_column_promote_on_desc);
      promoteOrderColumn =
          context.getResources().getString(StringIds.appads_column_promote_on_desc_order);
      showCountColumn =
          context.getResources().getString(StringIds.appads_column_promote_on_desc_show_count);
    }
    return instance;
  }

  /**
   * Persists only JSON whose apps array is non-empty. It then saves the version (which clears the
   * error count), the raw text and the update time, and resets the limit and request counters. Bad
   * JSON or an empty array leaves all stored values unchanged.
   */
  void saveAppList(int version, String jsonString) {
    try {
      JSONObject json = new JSONObject(jsonString);
      JSONArray jsonArray = json.getJSONArray(appsColumn);
      if (jsonArray.length() > 0) {
        saveVersion(version);
        saveAppData(jsonString);
        saveLastUpdate(System.currentTimeMillis());
        resetCounters();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The version comes from VersionCheckTask, which uses -1 for failure. Example with saved version
   * 4: fetched 5 starts a list fetch. Fetched 4 or 3 clears the error count, stamps the update
   * time and reports NO_NEW_APPS. Fetched 0 or -1 reports ERROR.
   */
  void refreshAds(int version, boolean manual) {
    if (version > 0) {
      int savedVersion = getSavedVersion();

      if (version > savedVersion) {
        new AppListFetchTask(this, version, manual)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""});
      } else {
        resetErrorCount();
        saveLastUpdate(System.currentTimeMillis());
        dispatchResult(false, new AppAdsResult(this, AppAdsStatus.NO_NEW_APPS, manual));
      }
    } else {
      dispatchResult(false, new AppAdsResult(this, AppAdsStatus.ERROR, manual));
    }
  }

  private void saveLastUpdate(long time) {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putLong("key_last_update_date", time);
    editor.commit();
  }

  /**
   * Static so AppAdsLayout can call it with only a context. Each open adds one to the per-token
   * count that nextAd compares with showCount, and restarts the limit window at count 0.
   */
  public static void incrementCounter(String rawTokenId, Context context) {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    int count = sharedPrefs.getInt(rawTokenId, 0) + 1;
    editor.putInt(rawTokenId, count);
    editor.putInt("key_limit_count", 0);
    editor.putLong("key_limit_time", System.currentTimeMillis());
    editor.commit();
  }

  private void saveVersion(int version) {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putInt("key_appadds_version", version);
    editor.putInt("key_error_count", 0);
    editor.commit();
  }

  private void saveAppData(String appData) {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString("key_app_date", appData);
    editor.commit();
  }

  private boolean shouldUpdate(boolean forced) {
    // 10800000 ms is three hours. With no stored time getLastUpdateTime gives 0, so the gap is
    // huge and an update runs.
    return forced || (System.currentTimeMillis() - getLastUpdateTime() > 10800000);
  }

  final void setNeedsRefresh(boolean value) {
    needsRefresh = value;
  }

  final void setEnabled(boolean value) {
    enabled = value;
  }

  /**
   * Dispatching with loading true first makes the listener get onAdsUpdated before the network
   * work. That result's status is not passed on, because onAdsUpdated takes no argument.
   */
  private void startFetch(boolean forced) {
    dispatchResult(true, new AppAdsResult(this, AppAdsStatus.SUCCESS, forced));
    new VersionCheckTask(this, forced)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""});
  }

  /**
   * Reads and clears the flag, so each setNeedsRefresh(true) causes only one rebuild.
   */
  private boolean consumeNeedsRefresh() {
    boolean did = needsRefresh;
    setNeedsRefresh(false);
    return did;
  }

  private boolean isEnabled() {
    return enabled;
  }

  // Returns true once 20 requests were counted or 10 minutes passed since the counter was reset.
  private boolean isAdDue() {
    boolean periodPassed = true;
    boolean limitReached = false;
    int plusCount = 1;
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    int count = sharedPrefs.getInt("key_limit_count", 0);
    long time = sharedPrefs.getLong("key_limit_time", 0);
    long now = System.currentTimeMillis();
    // A missing window start is set to now, so the first call opens a fresh window.
    if (time == 0) {
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putLong("key_limit_time", now);
      editor.apply();
      time = now;
    }
    // The stored count stops at 20. Each call below that adds one, even when the method returns
    // false.
    if (count < 20) {
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putInt("key_limit_count", count + plusCount);
      editor.apply();
    } else {
      limitReached = true;
    }
    // Example: count 5 two minutes into the window stores 6 and returns false; count 20 two
    // minutes in returns true; any count after eleven minutes returns true. The window start is
    // moved only by incrementCounter and resetCounters.
    return now - time <= 10 * 60 * 1000 ? limitReached : periodPassed;
  }

  private String getAppData() {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    // Empty when no list was saved; parseAppList turns that into an empty list.
    return sharedPrefs.getString("key_app_date", "");
  }

  private long getLastUpdateTime() {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    return sharedPrefs.getLong("key_last_update_date", 0);
  }

  private int getSavedVersion() {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    return sharedPrefs.getInt("key_appadds_version", 0);
  }

  /**
   * Both fetch tasks call this on failure. Errors 1 to 3 are only stored. The fourth resets the
   * count to 0 and sets the last update to now minus five hours, so shouldUpdate's three-hour
   * check passes and the next update call fetches at once.
   */
  final void onFetchError() {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    int count = sharedPrefs.getInt("key_error_count", 0) + 1;
    if (count > 3) { // After more than 3 errors, reset the counter and back-date the last update
                     // by 5 hours.
      editor.putInt("key_error_count", 0);
      editor.putLong("key_last_update_date", System.currentTimeMillis() - (5 * 60 * 60 * 1000));
    } else {
      editor.putInt("key_error_count", count);
    }
    editor.commit();
  }

  private void resetErrorCount() {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putInt("key_error_count", 0);
    editor.commit();
  }

  /**
   * Returns 0 for a key never stored; nextAd passes token ids here.
   */
  public int getCounter(String counterKey) {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    return sharedPrefs.getInt(counterKey, 0);
  }

  /**
   * Parses the stored list again on each call. It drops items whose promote value was 2 and keeps
   * items without a promote key.
   */
  public List getVisibleItems() {
    List result = new ArrayList();
    List<AdItem> source = parseAppList();
    for (AdItem item : source) {
      if (!item.exclusive) {
        result.add(item);
      }
    }
    return result;
  }

  /**
   * Example with maxRequest 5: calls one to six raise the count from 0 to 6. The seventh call sees
   * 6, runs update(false) and resets to 0. update still applies its three-hour check.
   */
  public void countRequest(int maxRequest) {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    int count = sharedPrefs.getInt("key_request_count", 0);
    if (count > maxRequest) { // Request count exceeded max
      update(false); // Check promotion status
      editor.putInt("key_request_count", 0);
    } else {
      count++; // Increment count
      editor.putInt("key_request_count", count);
    }
    editor.apply();
  }

  public void setListener(AppAdsListener listener) {
    this.listener = listener;
  }

  /**
   * Does nothing unless manual or the three-hour interval has passed.
   */
  public void update(boolean manual) {
    if (shouldUpdate(manual)) {
      startFetch(manual);
    }
  }

  /**
   * With a null listener only the loading flag changes.
   */
  public void dispatchResult(boolean loading, AppAdsResult result) {
    this.loading = loading;
    if (listener != null) {
      if (loading) {
        listener.onAdsUpdated();
      } else {
        listener.onAdsResult(result);
      }
    }
  }

  /**
   * A JSONException, such as a missing required key, stops parsing and keeps the items already
   * read. title, description, url, packageId and icon are required. tokenId defaults to empty and
   * showCount to 1; the other fields keep their AdItem defaults when absent.
   */
  public List parseAppList() {
    List list = new ArrayList();
    String jsonString = getAppData();
    try {
      if (!jsonString.isEmpty()) {
        JSONObject json = new JSONObject(jsonString);
        JSONArray jsonArray = json.getJSONArray(appsColumn);
        if (jsonArray.length() > 0) {
          for (int i = 0; i < jsonArray.length(); i++) {
            AdItem item = new AdItem();
            JSONObject app = jsonArray.getJSONObject(i);
            item.title = app.getString(titleColumn);
            item.description = app.getString(descriptionColumn);
            item.url = app.getString(urlColumn);
            item.packageId = app.getString(packageIdColumn);
            item.iconPath =
                new StringBuilder(String.valueOf(assetsDir)).append("/")
                    .append(app.getString(iconColumn)).toString();
            item.tokenId =
                (app.has(tokenIdColumn)) ? app.getString(tokenIdColumn) : "";
            item.showCount = (app.has(showCountColumn)) ? app.getInt(showCountColumn) : 1;
            if (app.has(showInListColumn))
              item.showInList = app.getBoolean(showInListColumn);
            // Any promote value marks the item promoted. Only 2 also sets exclusive, which hides
            // the item from getVisibleItems but keeps it in getFeaturedItems.
            if (app.has(promoteColumn)) {
              item.promote = true;
              item.exclusive = app.getInt(promoteColumn) == 2;
            }
            if (app.has(promoteOrderColumn)) {
              item.promoteOrder = app.getInt(promoteOrderColumn);
            }
            list.add(item);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return list;
  }

  public List getFeaturedItems() {
    // The short-circuit skips consumeNeedsRefresh on the first build. The flag, true at start,
    // therefore also causes a rebuild on the second call.
    if (cachedItems == null || consumeNeedsRefresh()) {
      cachedItems = new ArrayList();
      List<AdItem> source = parseAppList();
      for (AdItem item : source) {
        if (item.promote) {
          cachedItems.add(item);
        }
      }
      // Sorted ascending by promoteOrder. The cache list itself is returned, so callers share it.
      Collections.sort(cachedItems, new AppAdsOrderComparator(this));
    }
    return cachedItems;
  }

  /**
   * Returns null when disabled, offline, when the first item under its show count is not due, or
   * when every featured item has reached its count. Only that last case clears enabled until a
   * list fetch succeeds. Reaching an eligible item also bumps the limit counter through isAdDue.
   */
  public AdItem nextAd() {
    AdItem nextAd = null;
    if (isEnabled()) {
      if (AppUtils.isNetworkConnected(context)) {
        List<AdItem> source = getFeaturedItems();
        for (AdItem item : source) {
          int counter = getCounter(item.getTokenId());
          // Only the first item still under its show count is considered. It is returned only when
          // isAdDue reports true, otherwise the result is null.
          if (counter < item.showCount) { // Item can be shown
            if (isAdDue()) {
              nextAd = item;
            }
            return nextAd;
          }
        }
        setEnabled(false); // We couldn't find an available item.
      }
    }
    return nextAd;
  }

  /**
   * Runs after a new list is saved. It starts a new limit window at zero and clears the request
   * count, but leaves per-token show counts unchanged.
   */
  public void resetCounters() {
    SharedPreferences sharedPrefs =
        context.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putInt("key_limit_count", 0);
    editor.putInt("key_request_count", 0);
    editor.putLong("key_limit_time", System.currentTimeMillis());
    editor.commit();
  }
}
