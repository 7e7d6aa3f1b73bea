/*
 * Downloads the app list in the background and hands it to AppAdsManager. onPreExecute cancels and
 * reports NO_INTERNET when offline. doInBackground POSTs to listUrl and checks that the body holds
 * the apps array. onPostExecute then either reports ERROR, or saves the list under the target
 * version, flags the featured cache for rebuild, re-enables ads and reports SUCCESS. resultCode
 * starts as the target version and becomes -1 on any failure.
 */
package com.bravolor.mainmodel.appads;

import android.os.AsyncTask;

import com.bravolor.mainmodel.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class AppListFetchTask extends AsyncTask {

  final AppAdsManager manager;
  int resultCode;
  private final boolean forced;
  private final int targetVersion;

  AppListFetchTask(AppAdsManager manager, int version, boolean forced) {
    super();
    this.manager = manager;
    this.targetVersion = version;
    this.forced = forced;
    this.resultCode = version;
  }

  /**
   * Returns whatever text was read, even on failure; handleList decides by resultCode, not by the
   * body. Only the JSON branch calls onFetchError, and an IOException sets -1 without counting an
   * error.
   */
  protected String fetchList(String... params) {
    if (isCancelled()) {
      return null;
    }
    StringBuffer content = new StringBuffer("");
    BufferedReader in = null;
    InputStream inputStream = null;
    HttpURLConnection con = null;
    try {
      URL url = new URL(AppAdsManager.listUrl);
      con = (HttpURLConnection) url.openConnection();
      con.setRequestProperty("User-Agent", "");
      con.setRequestMethod("POST");
      con.setDoInput(true);
      con.setConnectTimeout(3000);
      con.setReadTimeout(5000);
      con.connect();
      inputStream = con.getInputStream();

      in = new BufferedReader(new InputStreamReader(inputStream));
      String line;
      while ((line = in.readLine()) != null) {
        content.append(line);
      }
      try { // Checks that the response holds the apps array
        JSONObject json = new JSONObject(content.toString());
        json.getJSONArray(AppAdsManager.appsColumn);
      } catch (JSONException e) {
        manager.onFetchError();
        resultCode = -1;
      }
    } catch (IOException e) {
      resultCode = -1;
    } finally {
      try {
        if (in != null) in.close();
      } catch (IOException e) {
      }
      if (con != null) con.disconnect();
    }
    return content.toString();
  }

  protected void handleList(String result) {
    super.onPostExecute(result);
    if (resultCode == -1) {
      manager.dispatchResult(false, new AppAdsResult(manager, AppAdsStatus.ERROR, forced));
    } else {
      manager.saveAppList(targetVersion, result);
      manager.setNeedsRefresh(true);
      manager.setEnabled(true);
      manager.dispatchResult(false, new AppAdsResult(manager, AppAdsStatus.SUCCESS, forced));
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return fetchList((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleList((String) result);
  }

  @Override
  protected void onPreExecute() {
    // A task cancelled here gets onCancelled instead of onPostExecute, so NO_INTERNET is the only
    // result reported.
    if (!AppUtils.isNetworkConnected(manager.context)) {
      cancel(true);
      manager
          .dispatchResult(false, new AppAdsResult(manager, AppAdsStatus.NO_INTERNET, forced));
    }
    super.onPreExecute();
  }
}
