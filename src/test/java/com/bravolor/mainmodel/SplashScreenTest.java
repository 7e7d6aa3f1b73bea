/*
 * Starts the launcher activity under Robolectric in several situations and checks the database it
 * leaves behind. On a clean start, DictionaryDatabase.loadTask unpacks the asset. A new process
 * with an unchanged version finds the file in place, and a raised version reloads it while
 * favourites, history and bookmarks survive. startNewProcess resets app state and then writes the
 * database's static version by reflection, in that order, before the next start. startSplash polls
 * until the splash opens a screen, settles a little and collects again, so a late second start
 * would still be counted by assertOpensHomeOnce.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.text.phonetic.PhoneticFormatter;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.StringIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start through the launcher activity: the first start unpacks the dictionary asset with
 * progress, later starts find it in place, and a database_version bump reloads it keeping the
 * user's data. Each start opens the home screen once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppStateReset {

    private Context context;
    /**
     * Set by each start, so text and drain always act on the most recent splash.
     */
    private SplashScreenActivity splash;

    /**
     * Starts SplashScreenActivity in the running process and lets it finish; returns the screens
     * that it opened.
     */
    private List<Intent> startSplash() throws Exception {
        context = RuntimeEnvironment.getApplication();
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        List<Intent> opened = new ArrayList<>();
        // After the first screen opens, the test waits 300 ms more and collects again, so a second
        // Home started late is counted too.
        settleUntil("the splash opens a screen", () -> drain(opened) > 0);
        settle(300);
        drain(opened);
        return opened;
    }

    private int drain(List<Intent> opened) {
        // Each call takes one intent off the queue, so adding them to the list keeps every intent
        // across both calls.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            opened.add(next);
        }
        return opened.size();
    }

    /** Starts the app as a new process would; databaseVersion as if R.integer.database_version held it. */
    private List<Intent> startNewProcess(int databaseVersion) throws Exception {
        // The base class's reset comes first, and the version is written after it, just before the
        // start.
        resetAppState();
        // version is a private static field, so set(null, ...) writes it on the class itself.
        Field version = DictionaryDatabase.class.getDeclaredField("version");
        version.setAccessible(true);
        version.set(null, databaseVersion);
        return startSplash();
    }

    private void assertOpensHomeOnce(List<Intent> opened) {
        assertEquals("screens opened: " + opened, 1, opened.size());
        assertEquals(HomeActivity.class.getName(), opened.get(0).getComponent().getClassName());
        // A finishing splash shows it does not stay behind Home.
        assertTrue(splash.isFinishing());
    }

    private String text(int id) {
        return ((TextView) splash.findViewById(id)).getText().toString();
    }

    private DictionaryDatabase database() {
        return DictionaryDatabase.getInstance(context, null);
    }

    @Test
    public void firstStartUnpacksTheDictionaryWithProgressThenOpensHome() throws Exception {
        assertOpensHomeOnce(startSplash());

        // A non-null loadTask shows the asset was unpacked in this run. The later-start tests
        // expect it to be null.
        assertNotNull("the dictionary is unpacked by a load task", DictionaryDatabase.loadTask);
        assertEquals(View.VISIBLE, splash.findViewById(IdRes.ss_progressbar_layout).getVisibility());
        assertEquals("Preparing the dictionary for first use…", text(IdRes.ss_progress_message));
        assertEquals("100%", text(IdRes.ss_progress_value_1));
        // unpacked where Context opens it, with the user tables that onCreate adds; its search keys
        // fit the code's query (word starts, any case) and its bodies format
        DictionaryDatabase db = database();
        // The unpacked file must sit where getDatabasePath points and must not be empty.
        assertTrue(context.getDatabasePath("dictionary66").length() > 0);
        assertEquals("My words", ((SearchOptions) db.getBookmarks(false, 1).get(0)).label);
        // The mixed-case query "Cat" matches words starting with cat in any case, and also black
        // cat, where a later word starts with it.
        assertEquals(List.of("cat", "catalogue", "category", "caterpillar", "black cat"), names(db.searchItems("Cat", 0)));
        Item cat = db.getItemById(1, false, false);
        String html = new PhoneticFormatter(context).format(cat.name, AppUtils.gunzipToString(cat.data));
        // The body is gunzipped and then formatted. With the HTML stripped, it must start with the
        // headword, the pronunciation and the part of speech.
        assertTrue(html, Html.fromHtml(html).toString().startsWith("cat [kæt] noun"));
    }

    @Test
    public void laterStartsSkipUnpackingAndOpenHomeOnce() throws Exception {
        startSplash();
        // A favourite made on the first start is checked after the next start, to prove the file
        // was kept.
        database().toggleFavorite(1);

        assertOpensHomeOnce(startNewProcess(-1));
        assertNull("nothing is unpacked again", DictionaryDatabase.loadTask);
        assertEquals(View.INVISIBLE, splash.findViewById(IdRes.ss_progressbar_layout).getVisibility());
        assertEquals(1, database().getFavorites(0).size());

        // the launcher again while the process lives: the last start's readiness must not open a
        // second home screen before this start's own check
        assertTrue(SplashScreenFragment.ready);
        assertOpensHomeOnce(startSplash());
        assertNull(DictionaryDatabase.loadTask);
    }

    @Test
    public void versionBumpReloadsTheDictionaryAndKeepsTheUsersData() throws Exception {
        startSplash();
        DictionaryDatabase db = database();
        Item cat = db.getItemByTitle("cat", false, false);
        db.toggleFavorite(cat.key);
        db.insertHistory(cat.key);
        SearchResult bookmarked = new SearchResult();
        bookmarked.item = cat;
        bookmarked.options = new SearchOptions(4);
        bookmarked.options.label = "Pets";
        assertTrue(db.addBookmarkItem(bookmarked));

        // database_version 1 -> 2, a pair in upgrade_list: the code's reload that keeps user data
        assertOpensHomeOnce(startNewProcess(2));

        assertNotNull("the dictionary is reloaded", DictionaryDatabase.loadTask);
        assertEquals("Upgrading the dictionary…", text(IdRes.ss_progress_message));
        db = database();
        // After the reload, the database reports version 2, and no .old file is left beside it.
        assertEquals(2, db.getReadableDatabase().getVersion());
        assertFalse(context.getDatabasePath("dictionary66.old").exists());
        // The favourite, the history row and the Pets bookmark all survive, still pointing to
        // cat's key.
        assertEquals(cat.key, ((Item) db.getFavorites(0).get(0)).key);
        assertEquals(1, db.getHistory(-1, 0).size());
        Item kept = null;
        Map bookmarks = db.getBookmarksWithItems();
        // The map's keys are SearchOptions objects, so the folder is found by its label.
        for (Object b : bookmarks.keySet()) {
            if ("Pets".equals(((SearchOptions) b).label)) {
                kept = (Item) ((List) bookmarks.get(b)).get(0);
            }
        }
        assertNotNull("the bookmark is kept", kept);
        assertEquals(cat.key, kept.key);
    }

    @Test
    public void versionBumpSeenFirstByAPageWithoutCallbackReloadsAndKeepsTheUsersData() throws Exception {
        startSplash();
        database().toggleFavorite(1);
        resetAppState();
        Field version = DictionaryDatabase.class.getDeclaredField("version");
        version.setAccessible(true);
        version.set(null, 2);
        // the process comes back on the home screen, whose pages open the database with no callback
        database();
        settleUntil("the reload ends", () -> DictionaryDatabase.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(context.getDatabasePath("dictionary66.old").exists());
        assertEquals(1, database().getFavorites(0).size());
    }

    @Test
    public void aDictionaryAssetThatCannotBeUnpackedIsReportedAndHomeIsNotOpened() throws Exception {
        // The asset name is pointed at a file that does not exist, so unpacking fails. The finally
        // block puts the real name back for later tests in the same JVM.
        Field asset = DictionaryDatabase.class.getDeclaredField("DATABASE_FILE_NAME");
        asset.setAccessible(true);
        asset.set(null, "missing.db");
        try {
            context = RuntimeEnvironment.getApplication();
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            settleUntil("the unpacking ends", () -> DictionaryDatabase.loadTask.getStatus() == AsyncTask.Status.FINISHED);
            settle(300);
            assertEquals(context.getString(StringIds.error_occurs), text(IdRes.ss_progress_message));
            // After the failure, no screen is started.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            asset.set(null, "database.db");
        }
    }

    private static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((Item) item).name);
        }
        return names;
    }
}
