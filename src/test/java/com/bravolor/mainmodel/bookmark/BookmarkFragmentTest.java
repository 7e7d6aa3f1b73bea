/*
 * Tests the bookmarks page on data written straight into DictionaryDatabase before the page is
 * opened: a red Pets folder with three words, next to the My words folder. Changes go through the
 * page's rows and each folder's menu. restart then rebuilds app state and relaunches, to show the
 * changes were stored and not only displayed. pets keeps the code the database gave Pets. Groups
 * are looked up by a SearchOptions built from that code, so the test relies on such an object
 * matching the page's group.
 */
package com.bravolor.mainmodel.bookmark;

import static com.bravolor.mainmodel.bookmark.BookmarkApp.bookmarkPage;
import static com.bravolor.mainmodel.bookmark.BookmarkApp.clickMenu;
import static com.bravolor.mainmodel.bookmark.BookmarkApp.confirm;
import static com.bravolor.mainmodel.bookmark.BookmarkApp.find;
import static com.bravolor.mainmodel.bookmark.BookmarkApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.HomeActivity;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.resources.IdRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The bookmarks page: folders with their words, and each folder's menu; kept after a restart. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest extends AppStateReset {
    /**
     * Reassigned by restart, so the helpers read the activity of the latest launch.
     */
    HomeActivity app;
    /**
     * Read back from options.code after the first addBookmarkItem call; it comes from stored data
     * and so stays valid across restarts.
     */
    int pets;

    /** After a first start, a red folder "Pets" got dog, house and cat, in that order. */
    @Before
    public void fill() throws Exception {
        BookmarkApp.runTasksInLine();
        app = startApp();
        DictionaryDatabase db = DictionaryDatabase.getInstance(app, null);
        SearchResult made = new SearchResult();
        // With label and colour set, this first call creates Pets holding item 8 and fills in
        // options.code.
        made.item = new Item(8);
        made.options.actionType = 4;
        made.options.label = "Pets";
        made.options.color = Color.RED;
        db.addBookmarkItem(made);
        pets = made.options.code;
        // Items 10 and 1 join the existing folder by its code alone, after 8, so newest first
        // reads cat, house, dog.
        for (int id : new int[]{10, 1}) {
            SearchResult added = new SearchResult();
            added.item = new Item(id);
            added.options.code = pets;
            db.addBookmarkItem(added);
        }
    }

    /** Opens the bookmarks page with Pets expanded. */
    BookmarkFragment page() {
        BookmarkFragment page = bookmarkPage(app);
        // -1 when Pets is not on the page, for example after it was deleted; then nothing is
        // expanded.
        int group = page.groups.indexOf(new SearchOptions((float) pets));
        if (group > -1)
            page.listView.expandGroup(group);
        // Lets the expanded children lay out, since row only scans rows the ListView has created.
        idle();
        return page;
    }

    /** As a new process: the app's singletons reset, the application made anew, the app launched. */
    BookmarkFragment restart() throws Exception {
        // The application's onCreate runs before startApp, so the new activity starts against
        // freshly set-up application state.
        resetAppState();
        RuntimeEnvironment.getApplication().onCreate();
        app = startApp();
        return page();
    }

    /**
     * Scans only laid-out rows: a row is a group when it has a group title, otherwise a child.
     * Returns null when no row shows this title.
     */
    static View row(BookmarkFragment page, String title) {
        for (int i = 0; i < page.listView.getChildCount(); i++) {
            View v = page.listView.getChildAt(i);
            TextView t = (TextView) v.findViewById(IdRes.bookmark_group_title);
            if (t == null) t = (TextView) v.findViewById(IdRes.bookmark_child_title);
            if (title.equals(t.getText().toString())) return v;
        }
        return null;
    }

    static String count(BookmarkFragment page, String folder) {
        return ((TextView) row(page, folder).findViewById(IdRes.bookmark_group_child_count)).getText().toString();
    }

    List<String> words(BookmarkFragment page) {
        List<String> names = new ArrayList<>();
        // Reads the page's in-memory list for Pets, not the database, so the order is the one on
        // screen.
        for (Object item : (List) page.childrenByGroup.get(new SearchOptions((float) pets)))
            names.add(((Item) item).name);
        return names;
    }

    /**
     * Opens the folder row's action button menu, then picks the entry by title from the newest
     * popup window.
     */
    static void folderMenu(BookmarkFragment page, String folder, String action) {
        row(page, folder).findViewById(IdRes.bookmark_action).performClick();
        clickMenu(action);
    }

    @Test
    public void foldersShowTheirWordsWhichOpenAndDelete() throws Exception {
        BookmarkFragment page = page();
        assertEquals("3", count(page, "Pets"));
        assertEquals("0", count(page, "My words"));
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row(page, "Pets").findViewById(IdRes.bookmark_group_icon)).getColorFilter());
        assertEquals(List.of("cat", "house", "dog"), words(page)); // newest first

        row(page, "house").performClick();
        idle();
        // Tapping a child opens the description page with that word's id, 10 for house.
        assertEquals(10, app.getSupportFragmentManager().findFragmentByTag("desc_fragment_key")
                .getArguments().getInt("item_id"));

        row(page, "house").findViewById(IdRes.bookmark_child_delete).performClick();
        confirm();
        assertEquals(List.of("cat", "dog"), words(page));
        assertEquals("2", count(page, "Pets"));

        // The deletion is still there after a restart, read from storage.
        assertEquals(List.of("cat", "dog"), words(restart()));
    }

    /** Words bookmarked, unbookmarked and hearted on other pages while this page and favourites load. */
    @Test
    public void changesMadeElsewhereWhileThePagesLoadShowOnceLoaded() throws Exception {
        // AsyncTasks are held instead of run, so the bookmarks and favourites pages stay unloaded
        // while changes are stored and dispatched.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        BookmarkFragment page = bookmarkPage(app);
        DictionaryDatabase db = DictionaryDatabase.getInstance(app, null);
        SearchResult added = new SearchResult();
        added.item = new Item(2);
        added.options.code = pets;
        db.addBookmarkItem(added);
        app.dispatchBookmarkItemAdded(6, added);
        db.deleteBookmarkItem(pets, 10);
        app.dispatchBookmarkItemRemoved(6, pets, 10);
        db.toggleFavorite(2);
        app.dispatchFavoriteAdded(4, db.getItemById(2, false, false));

        // The held loads run only now, after every change; the pages must end up with those
        // changes rather than a view loaded before them.
        BookmarkApp.runTasksInLine();
        held.forEach(Runnable::run);
        idle();
        // Item 2, catalogue, added last, comes first, and house, removed, is gone.
        assertEquals(List.of("catalogue", "cat", "dog"), words(page));
        // The favourites page, index 2, holds the item hearted while it loaded.
        assertEquals(List.of(new Item(2)), ((FavoriteFragment) app.getFragmentAt(2)).favorites);
    }

    @Test
    public void folderMenuRenamesSortsClearsAndDeletes() throws Exception {
        BookmarkFragment page = page();
        folderMenu(page, "Pets", "Rename");
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(rename.getWindow().getDecorView(), EditText.class);
        name.setText("");
        rename.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // An empty name is refused with an error and the rename dialog stays open for a second
        // try.
        assertEquals("The name can't be empty.", name.getError().toString());
        name.setText("Animals");
        rename.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Animals", ((TextView) row(page, "Animals").findViewById(IdRes.bookmark_group_title)).getText());

        folderMenu(page, "Animals", "Sort");
        clickMenu("Name, A to Z");
        // Each sort is applied to the page's list at once; oldest first reverses the newest-first
        // order to dog, house, cat.
        assertEquals(List.of("cat", "dog", "house"), words(page));
        folderMenu(page, "Animals", "Sort");
        clickMenu("Oldest first");
        assertEquals(List.of("dog", "house", "cat"), words(page));

        // renamed and sorted after a restart; the order is the folder's own
        page = restart();
        // The renamed folder keeps its three words after a restart.
        assertEquals("3", count(page, "Animals"));
        assertEquals(List.of("dog", "house", "cat"), words(page));
        assertEquals(0, AppSettings.getOrderType(1, app));

        folderMenu(page, "Animals", "Clear items");
        confirm();
        // Clearing keeps the folder but empties it.
        assertEquals("0", count(page, "Animals"));

        folderMenu(page, "Animals", "Delete bookmark");
        confirm();
        assertFalse(page.groups.contains(new SearchOptions((float) pets)));
        assertNull(row(page, "Animals"));
        // My words still exists, so the empty view stays hidden; deleting the last folder shows
        // it.
        assertEquals(View.INVISIBLE, page.emptyView.getVisibility());
        folderMenu(page, "My words", "Delete bookmark");
        confirm();
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());

        page = restart();
        // No folders return after a restart, so deleting My words was stored as well.
        assertEquals(0, page.groups.size());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }
}
