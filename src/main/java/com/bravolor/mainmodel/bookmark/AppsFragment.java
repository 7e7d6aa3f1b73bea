package com.bravolor.mainmodel.bookmark;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravolor.R;
import com.bravolor.mainmodel.appads.AdItem;
import com.bravolor.mainmodel.appads.AppAdsManager;
import com.bravolor.mainmodel.appads.AppAdsResult;
import com.bravolor.mainmodel.appads.AppAdsStatus;
import com.bravolor.mainmodel.others.AdActionCallback;
import com.bravolor.mainmodel.others.AppListAdapter;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.BaseFragment;

import java.util.List;

/**
 * The apps page: lists the promoted apps that AppAdsManager keeps, fetches them again from the
 * refresh menu, and says why the list is empty or was not renewed. HomeActivity is the manager's
 * listener and hands its events on: onAppListLoading when a fetch starts, onAppListResult with the
 * result.
 */
public class AppsFragment extends BaseFragment implements AdActionCallback {
    AppAdsManager manager;
    List apps;
    AppListAdapter adapter;
    ListView listView;
    LinearLayout notFoundView;
    TextView resultText;
    /** Why the last fetch left the list as it is (0: it did not fail). */
    int message;

    @Override
    public int getPageKey() {
        return 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        manager = AppAdsManager.getInstance(getActivity());
        apps = manager.getVisibleItems();
        adapter = new AppListAdapter(getActivity(), apps);
        adapter.setSelectionListener(this);
        // The start-up fetch may have ended before this page existed: with no list, the page asks
        // again, and the manager's own wait decides whether to fetch.
        if (apps.isEmpty() && !manager.loading) {
            manager.update(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View rootView = inflater.inflate(R.layout.page_apps, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_app);
        notFoundView = (LinearLayout) rootView.findViewById(R.id.notFound);
        resultText = (TextView) rootView.findViewById(R.id.app_result);
        listView.setAdapter(adapter);
        showEmptyMessage();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.apps_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // While a fetch runs, a progress spinner stands in the refresh item's place.
        menu.findItem(R.id.menu_apps_progress).setVisible(manager.loading);
        menu.findItem(R.id.menu_apps_refresh).setVisible(!manager.loading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_apps_refresh) {
            AppUtils.logAnalyticsEvent("AppAds", "Refresh", "menu");
            manager.update(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A fetch started. */
    @Override
    public void onAppListLoading(int flags) {
        getActivity().supportInvalidateOptionsMenu();
        showEmptyMessage();
    }

    /** A fetch ended: a new list is shown; otherwise the reason is given. */
    @Override
    public void onAppListResult(int flags, AppAdsResult result) {
        message = 0;
        if (result.status == AppAdsStatus.SUCCESS) {
            apps.clear();
            apps.addAll(manager.getVisibleItems());
            adapter.notifyDataSetChanged();
        } else if (result.status == AppAdsStatus.NO_NEW_APPS) {
            message = R.string.no_new_apps;
        } else {
            message = R.string.no_internet_connection;
        }
        getActivity().supportInvalidateOptionsMenu();
        // Over a shown list, only a refresh that the user asked for tells why nothing changed.
        if (message != 0 && result.forced && !apps.isEmpty()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
        showEmptyMessage();
    }

    /** With no apps and no fetch running, shows the message, or else that there are no apps. */
    private void showEmptyMessage() {
        if (notFoundView == null) {
            return;
        }
        if (apps.isEmpty() && !manager.loading) {
            resultText.setText(message != 0 ? message : R.string.no_result_for_apps);
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            notFoundView.setVisibility(View.GONE);
        }
    }

    /** A row or its button: opens the app's store page, or its own address when it has one. */
    @Override
    public void onAdSelected(AdItem ad) {
        AppUtils.logAnalyticsEvent("AppAds", "OpenFromList", ad.packageId);
        if (ad.url.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + ad.packageId)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + ad.packageId)));
            }
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)));
        }
    }
}
