/*
 * Walks the add-to-bookmark dialog through the running app. A searched word is added to a new
 * coloured folder, then from its description page to an existing folder, then removed from a
 * folder inside the dialog. Each step is checked in the dialog's own fields (itemId,
 * selectedColorIndex, bookmarks, folders) and on the bookmarks page. The page's groups and
 * childrenByGroup must change at once, without a reload. Helpers find the dialog by its fragment
 * tag after running the main looper, look up views in its Dialog, and read a folder's words from
 * the page by label.
 */
package com.bravolor.mainmodel.bookmark;

import static com.bravolor.mainmodel.bookmark.BookmarkApp.bookmarkPage;
import static com.bravolor.mainmodel.bookmark.BookmarkApp.confirm;
import static com.bravolor.mainmodel.bookmark.BookmarkApp.idle;
import static com.bravolor.mainmodel.bookmark.BookmarkApp.search;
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
import com.bravolor.mainmodel.HomeActivity;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.ListResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The add-to-bookmark dialog, opened from the search list and from the description page. */
@RunWith(RobolectricTestRunner.class)
public class AddBookmarkFragmentTest extends AppStateReset {

    /**
     * idle first so the transaction showing the dialog has run; the result is null when no
     * fragment is showing under the tag "sdsds".
     */
    static AddBookmarkFragment dialogShowing(HomeActivity home) {
        idle();
        return (AddBookmarkFragment) home.getSupportFragmentManager().findFragmentByTag("sdsds");
    }

    static View view(AddBookmarkFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    /**
     * Matches folders by label, not by code. It returns the page's own list, so later changes show
     * in it, and null for a label the page does not have.
     */
    static List words(BookmarkFragment page, String folder) {
        for (Object group : page.groups)
            if (folder.equals(((SearchOptions) group).label))
                return (List) page.childrenByGroup.get(group);
        return null;
    }

    @Test
    public void addsToNewAndExistingFoldersAndRemovesFromThem() throws Exception {
        // AsyncTasks run in line here; otherwise the page and dialog would be checked before their
        // data loaded.
        BookmarkApp.runTasksInLine();
        HomeActivity home = startApp();
        BookmarkFragment page = bookmarkPage(home);
        ListView results = search(home, "cat");
        Item cat = (Item) results.getAdapter().getItem(0);
        assertEquals("cat", cat.name);

        // from the search list: a new folder with a colour
        results.getChildAt(0).findViewById(IdRes.dict_item_bookmark).performClick();
        AddBookmarkFragment dialog = dialogShowing(home);
        assertEquals(cat.key, dialog.itemId);
        Spinner spinner = (Spinner) view(dialog, IdRes.bookmarkSpinner);
        assertEquals(3, spinner.getCount()); // "select", My words, "add new"
        // With the placeholder entry still chosen, accept is refused with a toast and nothing is
        // added.
        view(dialog, IdRes.acceptButton).performClick();
        assertEquals("Select a bookmark", ShadowToast.getTextOfLatestToast());

        // the colour strip shows with the pre-picked swatch (here the last, beyond the strip's start) in sight
        ViewGroup swatches = (ViewGroup) view(dialog, IdRes.colorLayout);
        // The index is set before the new-folder layout opens, so the strip starts with the last
        // swatch picked, the case where it must scroll to show it.
        dialog.selectedColorIndex = swatches.getChildCount() - 1;
        // Position 2 is the add-new entry, which reveals the name field and colour strip.
        spinner.setSelection(2);
        idle();
        assertEquals(View.VISIBLE, view(dialog, IdRes.addBookmarkLayout).getVisibility());
        View strip = view(dialog, IdRes.colorScroolView), last = swatches.getChildAt(dialog.selectedColorIndex);
        // The swatch's left and right edges must fall within the strip's visible range, from
        // scrollX to scrollX plus its width.
        assertTrue(last.getLeft() >= strip.getScrollX() && last.getRight() <= strip.getScrollX() + strip.getWidth());
        view(dialog, IdRes.acceptButton).performClick();
        EditText name = (EditText) view(dialog, IdRes.bookmark_name);
        // An empty name is refused with an error on the field, and the page still has its single
        // folder.
        assertEquals("The name can't be empty.", name.getError().toString());
        assertEquals(1, page.groups.size());

        // The next swatch wraps to the start: with old 11 of 12 swatches, picked is (11 + 1) % 12
        // = 0.
        int old = dialog.selectedColorIndex, picked = (old + 1) % swatches.getChildCount();
        view(dialog, IdRes.rightBtn).performClick();
        swatches.getChildAt(picked).performClick();
        // Picking a swatch clears the check image of the old one and sets it on the new one.
        assertNull(((ImageView) ((ViewGroup) swatches.getChildAt(old)).getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) ((ViewGroup) swatches.getChildAt(picked)).getChildAt(0)).getDrawable());
        name.setText("Animals");
        view(dialog, IdRes.acceptButton).performClick();
        idle();
        // A valid name and colour close the dialog.
        assertFalse(dialog.isAdded());

        // the page shows it at once, at the top, in its colour
        SearchOptions animals = (SearchOptions) page.groups.get(0);
        assertEquals("Animals", animals.label);
        // The expected colour is the picked index's entry in primarycolors, compared after
        // Color.parseColor.
        String colour = home.getResources().getStringArray(ListResources.primarycolors)[picked];
        assertEquals(Color.parseColor(colour), animals.color);
        assertEquals(List.of(cat), words(page, "Animals"));

        // from the description page: the folder holding the word is listed and not offered again
        search(home, "cat").getChildAt(0).performClick();
        idle();
        home.getSupportFragmentManager().findFragmentByTag("desc_fragment_key").getView()
                .findViewById(IdRes.desc_bookmark_btn_lyt).performClick();
        dialog = dialogShowing(home);
        ListView holding = (ListView) view(dialog, IdRes.bookmarkList);
        // The folders already holding the word are listed in bookmarkList, Animals in row 0.
        assertEquals(animals, holding.getAdapter().getItem(0));
        spinner = (Spinner) view(dialog, IdRes.bookmarkSpinner);
        assertFalse(dialog.bookmarks.contains(animals));
        spinner.setSelection(1); // My words
        idle();
        view(dialog, IdRes.acceptButton).performClick();
        idle();
        assertEquals(List.of(cat), words(page, "My words"));

        // removed from a folder in the dialog: gone from the page, offered again; close dismisses
        dialog.show(home.getSupportFragmentManager(), "sdsds");
        dialog = dialogShowing(home);
        holding = (ListView) view(dialog, IdRes.bookmarkList);
        assertEquals(2, holding.getAdapter().getCount());
        // The row index comes from the dialog's folders list and is used as the child index in the
        // ListView.
        int row = ((List) dialog.folders).indexOf(animals);
        holding.getChildAt(row).findViewById(IdRes.delete_simple_layout).performClick();
        confirm();
        // After confirming, the row is gone, the page's Animals folder is empty and Animals is
        // offered again.
        assertEquals(1, holding.getAdapter().getCount());
        assertTrue(words(page, "Animals").isEmpty());
        assertTrue(dialog.bookmarks.contains(animals));
        view(dialog, IdRes.close_btn).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }
}
