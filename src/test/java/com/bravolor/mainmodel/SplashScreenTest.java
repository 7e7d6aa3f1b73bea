package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import com.bravolor.resources.LayoutRes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the splash fragment unpacks the dictionary asset with progress, later starts find it
 * in place, and a database_version bump reloads it keeping the user's data. Until SplashScreenActivity
 * compiles (it names HomeActivity), Host stands in for it: the same layout and fragment set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppStateReset {

    public static class Host extends FragmentActivity implements SplashTimeoutListener {
        int timeouts;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(LayoutRes.activity_splashscreen);
            SplashScreenFragment f = SplashScreenFragment.newInstance();
            f.listener = this;
            getSupportFragmentManager().beginTransaction().add(IdRes.framelayout, f, "Sd").commit();
        }

        @Override
        public void onTimeout() {
            timeouts++;
        }

        String text(int id) {
            return ((TextView) findViewById(id)).getText().toString();
        }
    }

    private Context context;

    /** Starts the splash as a new process would, and lets it finish. */
    private Host start() throws Exception {
        return start(-1);
    }

    /** databaseVersion: as if R.integer.database_version held it; -1 reads the resource. */
    private Host start(int databaseVersion) throws Exception {
        resetAppState();
        context = RuntimeEnvironment.getApplication();
        Field version = DictionaryDatabase.class.getDeclaredField("version");
        version.setAccessible(true);
        version.set(null, databaseVersion);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (DictionaryDatabase.loadTask != null
                && DictionaryDatabase.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            assertTrue("unpacking takes too long", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private DictionaryDatabase database() {
        return DictionaryDatabase.getInstance(context, null);
    }

    @Test
    public void firstStartUnpacksTheDictionaryWithProgressThenGoesOn() throws Exception {
        Host host = start();

        assertNotNull("the dictionary is unpacked by a load task", DictionaryDatabase.loadTask);
        assertEquals(View.VISIBLE, host.findViewById(IdRes.ss_progressbar_layout).getVisibility());
        assertEquals("Preparing the dictionary for first use…", host.text(IdRes.ss_progress_message));
        assertEquals("100%", host.text(IdRes.ss_progress_value_1));
        assertEquals(1, host.timeouts);
        assertTrue(SplashScreenFragment.ready);
        // unpacked where Context opens it, with the user tables that onCreate adds
        assertTrue(context.getDatabasePath("dictionary66").length() > 0);
        assertEquals("cat", database().getItemById(1, false, false).name);
        assertEquals("My words", ((SearchOptions) database().getBookmarks(false, 1).get(0)).label);
    }

    @Test
    public void laterStartFindsTheDictionaryAndGoesStraightOn() throws Exception {
        start();
        database().toggleFavorite(1);

        Host host = start();

        assertNull("nothing is unpacked again", DictionaryDatabase.loadTask);
        assertEquals(View.INVISIBLE, host.findViewById(IdRes.ss_progressbar_layout).getVisibility());
        assertEquals(1, host.timeouts);
        assertEquals(1, database().getFavorites(0).size());
    }

    @Test
    public void versionBumpReloadsTheDictionaryAndKeepsTheUsersData() throws Exception {
        start();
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
        Host host = start(2);

        assertNotNull("the dictionary is reloaded", DictionaryDatabase.loadTask);
        assertEquals("Upgrading the dictionary…", host.text(IdRes.ss_progress_message));
        assertEquals(1, host.timeouts);
        db = database();
        assertEquals(2, db.getReadableDatabase().getVersion());
        assertFalse(context.getDatabasePath("dictionary66.old").exists());
        assertEquals(cat.key, ((Item) db.getFavorites(0).get(0)).key);
        assertEquals(1, db.getHistory(-1, 0).size());
        Map bookmarks = db.getBookmarksWithItems();
        boolean kept = false;
        for (Object b : bookmarks.keySet()) {
            if ("Pets".equals(((SearchOptions) b).label)) {
                kept = ((Item) ((List) bookmarks.get(b)).get(0)).key == cat.key;
            }
        }
        assertTrue("the bookmark with its entry is kept", kept);
        assertEquals("Katze", db.getItemByTitle("Katze", false, false).name);
    }

    /** The asset's search keys fit AppUtils.buildSearchQuery: word starts, word ends, both languages. */
    @Test
    public void searchFindsWordStartsAndEndsInTheUnpackedDictionary() throws Exception {
        start();
        DictionaryDatabase db = database();

        assertEquals(List.of("cat", "catalogue", "category", "caterpillar", "black cat"), names(db.searchItems("Cat", 0)));
        assertEquals(List.of("Bär"), names(db.searchItems("bär", 0)));
        context.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE).edit().putInt("current_flag", 1).commit();
        assertEquals(List.of("cat", "tomcat", "wildcat", "black cat"), names(db.searchItems("cat", 0)));
        assertEquals(List.of("Katze", "Wildkatze", "schwarze Katze"), names(db.searchItems("katze", 0)));
    }

    /** Bodies are gzipped markup that PhoneticFormatter turns into HTML; every link leads to an entry. */
    @Test
    public void bodiesFormatAndTheirLinksLeadToEntries() throws Exception {
        start();
        DictionaryDatabase db = database();
        PhoneticFormatter formatter = new PhoneticFormatter(context);

        Item cat = db.getItemById(1, false, false);
        String html = formatter.format(cat.name, AppUtils.gunzipToString(cat.data));
        assertTrue(html, Html.fromHtml(html).toString().startsWith("cat [kæt] noun"));
        assertTrue(html, html.contains("<a href=\"Katze\">"));

        Pattern link = Pattern.compile("<a1>(.*?)</a1>");
        List<String> broken = new ArrayList<>();
        for (int id = 1; (cat = db.getItemById(id, false, false)) != null; id++) {
            Matcher m = link.matcher(AppUtils.gunzipToString(cat.data));
            while (m.find()) {
                if (db.getItemByTitle(m.group(1), false, false) == null) {
                    broken.add(cat.name + " -> " + m.group(1));
                }
            }
        }
        assertEquals(List.of(), broken);
    }

    private static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((Item) item).name);
        }
        return names;
    }
}
