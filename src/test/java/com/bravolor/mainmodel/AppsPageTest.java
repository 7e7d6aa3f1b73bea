/*
 * These tests start the app from its launcher activity, open the apps page and check what it shows
 * for different answers from the app-list server. Each test that needs the server starts it before
 * or during the test: with its built-in data, or with a JSON file that dataFile writes into a
 * temporary folder. openAppsPage waits until the page exists and AppAdsManager has stopped
 * loading, so assertions only see a finished update. stopServer runs after every test, so a test
 * that starts no server sees none and gets the network message.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.appads.AdItem;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import appserver.AppListServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The apps page and the description page's promoted app, from the launcher activity on, against
 * the app-list server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsPageTest extends AppStateReset {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so the apps.json one test
     * writes never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() {
        // Without this, a server started in one test would still answer in the next, and
        // stoppedServerOrNoNetworkShowsTheNetworkMessage would find a server instead of the
        // failure it checks.
        AppListServer.stop();
    }

    /** Turns to the apps page (the last tab) and waits for the home screen's update to end. */
    private static ListView openAppsPage(HomeActivity home) throws InterruptedException {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(4);
        // The list view is there only once the pager has built that page, so the wait must first
        // find it before anything is read from it.
        settleUntil("the app", () -> home.findViewById(R.id.list_app) != null);
        // Waiting on the manager's loading flag also covers a refresh started from the menu, which
        // reuses this helper to wait for the new list.
        settleUntil("the app", () -> !com.bravolor.mainmodel.appads.AppAdsManager.getInstance(home).loading);
        // The first test keeps the ListView from its first call and checks it again after a
        // refresh, so it expects the page to keep the same view across updates.
        return (ListView) home.findViewById(R.id.list_app);
    }

    /** The apps page's message, if it shows one (other pages have a notFound view too). */
    private static String message(HomeActivity home) {
        // The search runs inside the apps page only, because home.findViewById would return
        // whichever notFound view comes first in the whole tree.
        View page = (View) home.findViewById(R.id.list_app).getParent();
        // A notFound view that is GONE or INVISIBLE gives null, which is how a test says the page
        // shows rows and no message.
        return page.findViewById(R.id.notFound).getVisibility() == View.VISIBLE
                ? ((TextView) page.findViewById(R.id.app_result)).getText().toString() : null;
    }

    /**
     * The caller passes the apps as raw JSON object text. For example, dataFile(1, "") writes
     * {"version": 1, "apps": []}, an empty list.
     */
    private File dataFile(int version, String apps) throws Exception {
        // Every call writes the same file name, so a second call in one test replaces the first
        // file's content.
        File file = new File(folder.getRoot(), "apps.json");
        Files.write(file.toPath(), ("{\"version\": " + version + ", \"apps\": [" + apps + "]}")
                .getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void listsTheServersAppsOpensTheStoreAndRefreshes() throws Exception {
        // Started with no file, the server uses its own data, which this test expects to hold two
        // listed apps.
        AppListServer.start();
        HomeActivity home = startApp();
        ListView list = openAppsPage(home);
        // Waits for two child rows, not for the adapter count, because rows exist only after the
        // list has been laid out.
        settleUntil("the app", () -> list.getChildCount() == 2);

        // The data file's exclusive app is promoted on the description page only.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // The list prefixes each title with its position, "1. ", while the description page's ad
        // shows the bare title.
        assertEquals("1. Word Quiz", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
        assertEquals("Ten new words a day, with a short quiz.",
                ((TextView) row.findViewById(R.id.app_description)).getText().toString());
        SmartImageView icon = (SmartImageView) row.findViewById(R.id.app_icon);
        // The icon loads in the background, so the test waits for its drawable instead of reading
        // it at once.
        settleUntil("the app", () -> icon.getDrawable() != null);
        assertNull(message(home));

        // The row's button opens the store page for the app's package id, given as a market URI.
        row.findViewById(R.id.app_button).performClick();
        assertEquals("market://details?id=example.wordquiz",
                shadowOf(home).getNextStartedActivity().getDataString());
        // An app with its own address opens that instead.
        list.getChildAt(1).performClick();
        assertEquals("https://example.org/phrasebook", shadowOf(home).getNextStartedActivity().getDataString());

        // With unchanged server data, a refresh ends in this toast instead of changing the list.
        shadowOf(home).clickMenuItem(R.id.menu_apps_refresh);
        openAppsPage(home);
        assertEquals("No new apps.", ShadowToast.getTextOfLatestToast());

        // Version 2 and a single app with an empty url replace the server's data, and the next
        // refresh must replace the list with that one app.
        AppListServer.start(dataFile(2, "{\"title\": \"Two\", \"description\": \"d\", \"icon\": \"i.png\","
                + " \"package_id\": \"p.two\", \"url\": \"\"}"));
        shadowOf(home).clickMenuItem(R.id.menu_apps_refresh);
        openAppsPage(home);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are AdItem objects, so the title is read from the model, not from a
        // row view.
        assertEquals("Two", ((AdItem) list.getAdapter().getItem(0)).title);
    }

    @Test
    public void stoppedServerOrNoNetworkShowsTheNetworkMessage() throws Exception {
        // No server is started in this test, so the check fails and the page shows the network
        // message.
        HomeActivity home = startApp();
        openAppsPage(home);
        assertEquals(home.getString(R.string.no_internet_connection), message(home));

        // Without a network the check is not even sent.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh must not send the check. The message text is cleared
        // first, so the second assertion can pass only if the refresh writes the message again.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((TextView) home.findViewById(R.id.app_result)).setText("");
        shadowOf(home).clickMenuItem(R.id.menu_apps_refresh);
        openAppsPage(home);
        assertEquals(home.getString(R.string.no_internet_connection), message(home));
    }

    @Test
    public void emptyListSaysThereAreNoApps() throws Exception {
        // An empty apps array gives zero rows and the no_result_for_apps message, a different text
        // from the network message.
        AppListServer.start(dataFile(1, ""));
        HomeActivity home = startApp();
        assertEquals(0, openAppsPage(home).getAdapter().getCount());
        assertEquals(home.getString(R.string.no_result_for_apps), message(home));
    }

    @Test
    public void descriptionShowsThePromotedAppAsNativeAd() throws Exception {
        AppListServer.start();
        HomeActivity home = startApp();
        // Opening the apps page first makes sure the list has loaded before the description page
        // asks for an app to promote.
        openAppsPage(home);
        // The ad waits out the rate-limit window that the new list started: let 10 minutes pass.
        home.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE).edit()
                .putLong("key_limit_time", System.currentTimeMillis() - 11 * 60 * 1000).commit();

        home.showDescriptionFragment(1);
        // Idling the main looper runs the fragment transaction that showDescriptionFragment
        // posted, so the ad layout exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View ad = home.findViewById(R.id.native_ad_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The promoted title here has no position prefix, unlike the same app's row on the apps
        // page.
        assertEquals("Word Quiz", ((TextView) home.findViewById(R.id.desc_app_title)).getText().toString());
        SmartImageView icon = (SmartImageView) home.findViewById(R.id.desc_app_icon);
        settleUntil("the app", () -> icon.getDrawable() != null);

        // The info button opens a dialog with app_ads_info_message, read through the platform's
        // android.R.id.message view.
        home.findViewById(R.id.desc_app_ads_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.app_ads_info_message),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();

        // Clicking the ad layout as a whole opens the same market URI as the row button on the
        // apps page.
        ad.performClick();
        assertEquals("market://details?id=example.wordquiz",
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
