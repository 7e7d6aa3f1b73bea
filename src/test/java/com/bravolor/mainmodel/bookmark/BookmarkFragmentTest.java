package com.bravolor.mainmodel.bookmark;

import static com.bravolor.mainmodel.bookmark.BookmarkHost.clickMenu;
import static com.bravolor.mainmodel.bookmark.BookmarkHost.confirm;
import static com.bravolor.mainmodel.bookmark.BookmarkHost.find;
import static com.bravolor.mainmodel.bookmark.BookmarkHost.idle;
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.resources.IdRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The bookmarks page: folders with their words, and each folder's menu. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest extends AppStateReset {
    DictionaryDatabase db;
    int fruit;

    /** A red folder "Fruit" holding apple, Zebra and mango (added in that order). */
    @Before
    public void fill() {
        db = BookmarkHost.openDictionary();
        SearchResult made = new SearchResult();
        made.item = new Item(900001);
        made.options.priority = 4;
        made.options.label = "Fruit";
        made.options.rank = Color.RED;
        db.addBookmarkItem(made);
        fruit = made.options.code;
        for (int id : new int[]{900002, 900003}) {
            SearchResult added = new SearchResult();
            added.item = new Item(id);
            added.options.code = fruit;
            db.addBookmarkItem(added);
        }
    }

    /** Starts the page as after a restart: the database is opened anew. */
    BookmarkFragment start() {
        DictionaryDatabase.instance = null;
        BookmarkHost host = Robolectric.buildActivity(BookmarkHost.class).setup().get();
        idle();
        BookmarkFragment page = host.page();
        page.listView.expandGroup(page.groups.indexOf(new SearchOptions((float) fruit)));
        idle();
        return page;
    }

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
        for (Object item : (List) page.childrenByGroup.get(new SearchOptions((float) fruit)))
            names.add(((Item) item).name);
        return names;
    }

    void folderMenu(BookmarkFragment page, String folder, String action) {
        row(page, folder).findViewById(IdRes.bookmark_action).performClick();
        clickMenu(action);
    }

    @Test
    public void foldersShowTheirWordsWhichOpenAndDelete() {
        BookmarkFragment page = start();
        assertEquals("3", count(page, "Fruit"));
        assertEquals("0", count(page, "My words"));
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row(page, "Fruit").findViewById(IdRes.bookmark_group_icon)).getColorFilter());
        // newest first by default
        assertEquals(List.of("mango", "Zebra", "apple"), words(page));

        row(page, "Zebra").performClick();
        assertEquals(900002, ((BookmarkHost) page.getActivity()).opened);

        row(page, "Zebra").findViewById(IdRes.bookmark_child_delete).performClick();
        confirm();
        assertEquals(List.of("mango", "apple"), words(page));
        assertEquals("2", count(page, "Fruit"));

        assertEquals(List.of("mango", "apple"), words(start()));
    }

    @Test
    public void folderMenuRenamesSortsClearsAndDeletes() {
        BookmarkFragment page = start();
        folderMenu(page, "Fruit", "Rename");
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(rename.getWindow().getDecorView(), EditText.class);
        name.setText("");
        rename.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("The name can't be empty.", name.getError().toString());
        name.setText("Fruits");
        rename.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Fruits", db.getBookmark(fruit).label);

        folderMenu(page, "Fruits", "Sort");
        clickMenu("Name, A to Z");
        assertEquals(List.of("apple", "mango", "Zebra"), words(page));
        folderMenu(page, "Fruits", "Sort");
        clickMenu("Oldest first");
        assertEquals(List.of("apple", "Zebra", "mango"), words(page));

        // renamed and sorted after a restart; the order is the folder's own
        page = start();
        assertEquals(List.of("apple", "Zebra", "mango"), words(page));
        assertEquals(0, AppSettings.getOrderType(1, page.getActivity()));

        folderMenu(page, "Fruits", "Clear items");
        confirm();
        assertEquals("0", count(page, "Fruits"));
        assertEquals(0, db.getBookmarksForItem(900001).size());

        folderMenu(page, "Fruits", "Delete bookmark");
        confirm();
        assertNull(db.getBookmark(fruit));
        assertFalse(page.groups.contains(new SearchOptions((float) fruit)));
        assertEquals(View.INVISIBLE, page.emptyView.getVisibility());
        folderMenu(page, "My words", "Delete bookmark");
        confirm();
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());

        DictionaryDatabase.instance = null;
        page = Robolectric.buildActivity(BookmarkHost.class).setup().get().page();
        idle();
        assertEquals(0, page.groups.size());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }
}
