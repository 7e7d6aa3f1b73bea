package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.appads.AppAdsListener;
import com.bravolor.mainmodel.appads.AppAdsManager;
import com.bravolor.mainmodel.appads.AppAdsResult;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import appserver.AppListServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The apps page against the app-list server's stand-in. Host stands in for HomeActivity (which
 * joins the pages once every page compiles): it is the manager's listener, starts the update on
 * create and hands the manager's events to the page as HomeActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest extends AppStateReset {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class Host extends AppCompatActivity implements AppAdsListener {
        AppsFragment page;
        int results;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            page = new AppsFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "key_apps").commit();
            getSupportFragmentManager().executePendingTransactions();
            AppAdsManager adsManager = AppAdsManager.getInstance(this);
            adsManager.setListener(this);
            adsManager.update(false);
        }

        @Override
        public void onAdsUpdated() {
            page.onPageSelected(0);
        }

        @Override
        public void onAdsResult(AppAdsResult result) {
            results++;
            page.onAdSelected(0, result);
        }
    }

    @After
    public void stopServer() {
        AppListServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Host startPage(int results) throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        await(() -> host.results == results);
        return host;
    }

    private static String message(Host host) {
        View notFound = host.findViewById(R.id.notFound);
        return notFound.getVisibility() == View.VISIBLE
                ? ((TextView) host.findViewById(R.id.app_result)).getText().toString() : null;
    }

    private File dataFile(int version, String apps) throws Exception {
        File file = new File(folder.getRoot(), "apps.json");
        Files.write(file.toPath(), ("{\"version\": " + version + ", \"apps\": [" + apps + "]}")
                .getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void listsFetchedAppsWithIconsAndOpensTheStore() throws Exception {
        AppListServer.start();
        Host host = startPage(1);

        ListView list = (ListView) host.findViewById(R.id.list_app);
        // The exclusive app of the data file is promoted on the description page only.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("1. Word Quiz", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
        assertEquals("Ten new words a day, with a short quiz.",
                ((TextView) row.findViewById(R.id.app_description)).getText().toString());
        SmartImageView icon = (SmartImageView) row.findViewById(R.id.app_icon);
        await(() -> icon.getDrawable() != null);
        assertEquals(null, message(host));

        row.findViewById(R.id.app_button).performClick();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.wordquiz", store.getDataString());
        // An app with its own address opens that instead.
        list.getChildAt(1).performClick();
        assertEquals("https://example.org/phrasebook", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void refreshFetchesANewerListElseSaysNoNewApps() throws Exception {
        File data = dataFile(1, "{\"title\": \"One\", \"description\": \"d\", \"icon\": \"i.png\","
                + " \"package_id\": \"p.one\", \"url\": \"\"}");
        AppListServer.start(data);
        Host host = startPage(1);

        shadowOf(host).clickMenuItem(R.id.menu_apps_refresh);
        Menu menu = new MenuBuilder(host);
        host.page.onCreateOptionsMenu(menu, host.getMenuInflater());
        host.page.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_apps_progress).isVisible());
        await(() -> host.results == 2);
        assertEquals("No new apps.", ShadowToast.getTextOfLatestToast());
        host.page.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_apps_refresh).isVisible());

        dataFile(2, "{\"title\": \"Two\", \"description\": \"d\", \"icon\": \"i.png\","
                + " \"package_id\": \"p.two\", \"url\": \"\"}");
        shadowOf(host).clickMenuItem(R.id.menu_apps_refresh);
        await(() -> host.results == 3);
        ListView list = (ListView) host.findViewById(R.id.list_app);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Two", ((com.bravolor.mainmodel.appads.AdItem) list.getAdapter().getItem(0)).title);
    }

    @Test
    public void noServerOrNoNetworkShowsTheNetworkMessage() throws Exception {
        // No server runs: the version check fails.
        Host host = startPage(1);
        assertEquals(host.getString(R.string.no_internet_connection), message(host));

        // No network: the check is not even sent.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        host.page.resultText.setText("");
        shadowOf(host).clickMenuItem(R.id.menu_apps_refresh);
        await(() -> host.results == 2);
        assertEquals(host.getString(R.string.no_internet_connection), message(host));
    }

    @Test
    public void emptyListSaysThereAreNoApps() throws Exception {
        AppListServer.start(dataFile(1, ""));
        Host host = startPage(1);
        assertNotNull(host.page.apps);
        assertEquals(0, host.page.apps.size());
        assertEquals(host.getString(R.string.no_result_for_apps), message(host));
    }
}
