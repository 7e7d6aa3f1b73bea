/*
 * Fetches the current list version in the background and passes it to AppAdsManager.refreshAds,
 * which decides whether to start AppListFetchTask. The body must be a JSON object with an integer
 * version. Any network or parse failure yields -1 and calls onFetchError.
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

class VersionCheckTask extends AsyncTask {

  final AppAdsManager manager;
  private final boolean forced;

  VersionCheckTask(AppAdsManager manager, boolean forced) {
    super();
    this.manager = manager;
    this.forced = forced;
  }

  /**
   * Returns -1 at once for a task cancelled before it ran.
   */
  protected Integer fetchVersion(String... params) {
    if (isCancelled()) {
      return -1;
    }
    // refreshAds reports ERROR for -1 and also for a server version of 0.
    Integer version = -1;
    StringBuffer content = new StringBuffer("");
    BufferedReader in = null;
    InputStream inputStream = null;
    HttpURLConnection con = null;
    try {
      URL url = new URL(AppAdsManager.versionUrl);
      con = (HttpURLConnection) url.openConnection();
      con.setRequestProperty("User-Agent", "");
      con.setRequestMethod("POST");
      con.setDoInput(true);
      con.setConnectTimeout(30000);
      con.setReadTimeout(30000);
      con.connect();
      inputStream = con.getInputStream();

      in = new BufferedReader(new InputStreamReader(inputStream));
      String line;
      while ((line = in.readLine()) != null) {
        content.append(line);
      }
      try {
        JSONObject versionJson = new JSONObject(content.toString());
        version = versionJson.getInt("version");
      } catch (JSONException e) {
        manager.onFetchError();
        version = -1;
      }
    } catch (IOException e) {
      e.printStackTrace();
      version = -1;
      manager.onFetchError();
    } finally {
      try {
        if (in != null) in.close();
      } catch (IOException e) {
      }
      if (con != null) con.disconnect();
    }
    return version;
  }

  protected void handleVersion(Integer value) {
    super.onPostExecute(value);
    manager.refreshAds(value, forced);
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return fetchVersion((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleVersion((Integer) result);
  }

  @Override
  protected void onPreExecute() {
    // When offline, NO_INTERNET is reported, and cancel makes the framework skip onPostExecute, so
    // refreshAds is not called.
    if (!AppUtils.isNetworkConnected(manager.context)) {
      manager
          .dispatchResult(false, new AppAdsResult(manager, AppAdsStatus.NO_INTERNET, forced));
      cancel(true);
    }
    super.onPreExecute();
  }
}
