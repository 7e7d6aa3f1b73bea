/*
 * Drives AppAdsManager under Robolectric against AppListServer. Each status the manager reports
 * through its listener is appended to results, and a test knows a fetch has ended once that list
 * grows. The tests cover a successful fetch and the native ad's pacing by request count, time
 * window, per-ad show count and list order. They also cover the periodic update check started by
 * countRequest, and a response whose list lacks an apps array. The rate-limit window is moved by
 * rewriting its start time in the manager's shared preferences. tearDown stops the server and
 * turns the manager back on for the next test.
 */
package com.bravolor.mainmodel.appads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bravolor.mainmodel.AppStateReset;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import appserver.AppListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manager against the app-list server's stand-in: fetching, and the native ad's counting rules. */
@RunWith(RobolectricTestRunner.class)
public class AppAdsManagerTest extends AppStateReset {

    /**
     * JUnit creates this folder per test and deletes it afterwards; it holds the JSON file served
     * in listWithoutAppsArrayKeepsTheStoredList.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private AppAdsManager manager;
    /**
     * Filled in arrival order by the listener, so each test indexes statuses by the order its
     * fetches finished.
     */
    private final List<AppAdsStatus> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppAdsManager.getInstance(app);
        // The listener is replaced in every setUp, so results holds only this test's statuses;
        // onAdsUpdated stays empty because no test checks it.
        manager.setListener(new AppAdsListener() {
            @Override
            public void onAdsResult(AppAdsResult result) {
                results.add(result.status);
            }

            @Override
            public void onAdsUpdated() {
            }
        });
    }

    @After
    public void tearDown() {
        // Runs even after a failed test, so a later test neither finds a server still running nor
        // a manager left disabled.
        AppListServer.stop();
        manager.setEnabled(true);
    }

    /**
     * Waits until count statuses have arrived, failing after 60 seconds. Each round runs the main
     * looper's queued messages, where a result posted to it is delivered, then sleeps 20 ms for
     * the background fetch. Example: fetch(2) after one earlier result returns once the second
     * status is added.
     */
    private void fetch(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (results.size() < count) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Moves the rate-limit window's start back by more than its 10 minutes. */
    private void windowPassed() {
        // A start 11 minutes back lies beyond the 10-minute window; commit writes synchronously,
        // so the next nextAd call already sees it.
        app.getSharedPreferences("app_ads_preferences", Context.MODE_PRIVATE).edit()
                .putLong("key_limit_time", System.currentTimeMillis() - 11 * 60 * 1000).commit();
    }

    /**
     * Binds the ad to a new AppAdsLayout and opens it as a tap would; getNextStartedActivity takes
     * the started intent off the queue, and its data string is returned.
     */
    private String tap(AdItem ad) {
        AppAdsLayout layout = new AppAdsLayout(app);
        layout.setItem(ad);
        layout.openAd();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getDataString();
    }

    @Test
    public void nativeAdFollowsOrderShowCountsAndRateLimit() throws Exception {
        AppListServer.start();
        manager.update(true);
        fetch(1);
        assertEquals(AppAdsStatus.SUCCESS, results.get(0));

        // A new list restarts the window: the ad waits for the 21st request within 10 minutes.
        for (int i = 0; i < 20; i++) {
            assertNull(manager.nextAd());
        }
        AdItem first = manager.nextAd();
        assertEquals("Word Quiz", first.title);
        assertEquals("http://127.0.0.1:8089/assets/word_quiz.png", first.iconPath);

        // Each tap opens the store page and counts; two taps use up its show count of 2.
        assertEquals("market://details?id=example.wordquiz", tap(first));
        // Straight after the first tap the window still holds, so nothing shows; once it has
        // passed, the same ad returns because it has one show left.
        assertNull(manager.nextAd());
        windowPassed();
        assertEquals("Word Quiz", manager.nextAd().title);
        tap(first);
        windowPassed();
        // With Word Quiz's two shows used, the next item in list order is offered.
        AdItem second = manager.nextAd();
        assertEquals("Verb Trainer", second.title);
        tap(second);
        windowPassed();
        // Both items tapped, so nothing is left to show even with the window passed.
        assertNull(manager.nextAd());
    }

    @Test
    public void everyTwelfthRequestChecksForNewApps() throws Exception {
        // Eleven counts leave loading false; the twelfth starts an update at once.
        for (int i = 0; i < 11; i++) {
            manager.countRequest(10);
        }
        assertFalse(manager.loading);
        manager.countRequest(10);
        assertTrue(manager.loading);
        fetch(1);
        // No server runs.
        assertEquals(AppAdsStatus.ERROR, results.get(0));
    }

    @Test
    public void listWithoutAppsArrayKeepsTheStoredList() throws Exception {
        AppListServer.start();
        manager.update(true);
        fetch(1);
        File data = folder.newFile("apps.json");
        // The file has a version and an items array but no apps array.
        Files.write(data.toPath(), "{\"version\": 9, \"items\": []}".getBytes(StandardCharsets.UTF_8));
        AppListServer.start(data);
        manager.update(true);
        fetch(2);
        assertEquals(AppAdsStatus.ERROR, results.get(1));
        // The two items from the first fetch are still visible, so the ERROR response did not
        // replace the stored list.
        assertEquals(2, manager.getVisibleItems().size());
    }
}
