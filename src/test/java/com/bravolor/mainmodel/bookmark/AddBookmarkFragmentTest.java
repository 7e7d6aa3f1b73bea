package com.bravolor.mainmodel.bookmark;

import static com.bravolor.mainmodel.bookmark.BookmarkHost.confirm;
import static com.bravolor.mainmodel.bookmark.BookmarkHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.ListResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The add-to-bookmark dialog, as the search list and the description page open it. */
@RunWith(RobolectricTestRunner.class)
public class AddBookmarkFragmentTest extends AppStateReset {
    DictionaryDatabase db;
    BookmarkHost host;

    @Before
    public void open() {
        db = BookmarkHost.openDictionary();
    }

    AddBookmarkFragment showDialog(int itemId) {
        if (host == null)
            host = Robolectric.buildActivity(BookmarkHost.class).setup().get();
        AddBookmarkFragment dialog = AddBookmarkFragment.newInstance(itemId);
        dialog.show(host.getSupportFragmentManager(), "add");
        host.getSupportFragmentManager().executePendingTransactions();
        idle();
        return dialog;
    }

    View view(AddBookmarkFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void newFolderWithColourThenExistingFolder() {
        AddBookmarkFragment dialog = showDialog(900001);
        Spinner spinner = (Spinner) view(dialog, IdRes.bookmarkSpinner);
        // "select", the default folder, "add new"
        assertEquals(3, spinner.getCount());

        view(dialog, IdRes.acceptButton).performClick();
        assertEquals("Select a bookmark", ShadowToast.getTextOfLatestToast());

        spinner.setSelection(2);
        idle();
        assertEquals(View.VISIBLE, view(dialog, IdRes.addBookmarkLayout).getVisibility());
        view(dialog, IdRes.acceptButton).performClick();
        EditText name = (EditText) view(dialog, IdRes.bookmark_name);
        assertEquals("The name can't be empty.", name.getError().toString());
        assertEquals(1, db.getBookmarks(true, 0).size());

        ViewGroup swatches = (ViewGroup) view(dialog, IdRes.colorLayout);
        int old = dialog.selectedColorIndex, picked = (old + 1) % swatches.getChildCount();
        swatches.getChildAt(picked).performClick();
        assertNull(((ImageView) ((ViewGroup) swatches.getChildAt(old)).getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) ((ViewGroup) swatches.getChildAt(picked)).getChildAt(0)).getDrawable());

        name.setText("Travel");
        view(dialog, IdRes.acceptButton).performClick();
        idle();
        assertFalse(dialog.isAdded());

        List folders = db.getBookmarksForItem(900001);
        SearchOptions travel = (SearchOptions) folders.get(0);
        assertEquals("Travel", travel.label);
        String colour = host.getResources().getStringArray(ListResources.primarycolors)[picked];
        assertEquals(Color.parseColor(colour), travel.rank);
        // the page shows it at once, at the top
        BookmarkFragment page = host.page();
        assertEquals(travel, page.groups.get(0));
        assertEquals("apple", ((Item) ((List) page.childrenByGroup.get(travel)).get(0)).name);

        // a second word into the folder just made
        dialog = showDialog(900002);
        spinner = (Spinner) view(dialog, IdRes.bookmarkSpinner);
        spinner.setSelection(((List) dialog.bookmarks).indexOf(travel));
        idle();
        view(dialog, IdRes.acceptButton).performClick();
        idle();
        assertEquals(1, db.getBookmarksForItem(900002).size());
        assertEquals(2, ((List) page.childrenByGroup.get(travel)).size());
    }

    @Test
    public void foldersHoldingTheWordAreListedAndDeletable() {
        SearchResult inDefault = new SearchResult();
        inDefault.item = new Item(900003);
        inDefault.options.code = 1;
        assertTrue(db.addBookmarkItem(inDefault));
        AddBookmarkFragment dialog = showDialog(900003);

        // the folder holding the word is listed, and not offered again
        ListView list = (ListView) view(dialog, IdRes.bookmarkList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, ((Spinner) view(dialog, IdRes.bookmarkSpinner)).getCount());

        list.getChildAt(0).findViewById(IdRes.delete_simple_layout).performClick();
        confirm();
        assertEquals(0, db.getBookmarksForItem(900003).size());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, view(dialog, IdRes.bookmarkListLayout).getVisibility());
        assertTrue(((List) host.page().childrenByGroup.get(inDefault.options)).isEmpty());
        assertEquals(3, dialog.spinnerAdapter.getCount());

        view(dialog, IdRes.close_btn).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }
}
