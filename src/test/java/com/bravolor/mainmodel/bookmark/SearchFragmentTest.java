/*
 * Exercises the search page under Robolectric from a fresh start on the shipped dictionary.
 * Setting the field's text starts a background search, and waitForSearch settles until that task
 * is absent or finished before the rows are read. The tests cover prefix and later-word matches
 * with their marked span, paging by 100 rows, the word-start and word-end filter kept through
 * recreation, and the heart, bookmark and description actions on a row. They also cover voice
 * input, keyboard and clear-button handling, and searching text selected in a description. The
 * rows helper reads every adapter item, while row sees only the rows laid out on screen.
 */
package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.HomeActivity;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search page, the home screen's first tab, from the launcher on, on the shipped dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends AppStateReset {

    static SearchFragment page(HomeActivity home) {
        // Takes the pager's first fragment without turning the pager or waiting, so it suits the
        // search page that is already showing at start.
        return (SearchFragment) home.getFragmentAt(0);
    }

    /** Runs the app until the page's search has ended. */
    static void waitForSearch(SearchFragment page) throws InterruptedException {
        // A null task counts as done, as before any search has started; the extra 50 ms lets work
        // posted by the finished task run before the rows are read.
        settleUntil("the search", () -> page.searchTask == null
                || page.searchTask.getStatus() == AsyncTask.Status.FINISHED);
        settle(50);
    }

    static void type(SearchFragment page, String text) throws InterruptedException {
        // Setting the text is what starts the search, so no key press is needed.
        page.searchField.setText(text);
        waitForSearch(page);
    }

    static List<String> rows(SearchFragment page) {
        List<String> names = new ArrayList<>();
        // Reads the adapter, so rows scrolled out of view are included, unlike row.
        for (int i = 0; i < page.resultsAdapter.getCount(); i++) {
            names.add(((Item) page.resultsAdapter.getItem(i)).name);
        }
        return names;
    }

    /** The shown row (a child of the list) of the entry with this name. */
    static View row(SearchFragment page, String name) {
        ListView list = page.resultsList;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position firstVisible + i. Only laid-out children are
            // searched, so an entry scrolled off screen ends in the AssertionError below.
            if (name.equals(((Item) list.getItemAtPosition(list.getFirstVisiblePosition() + i)).name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void typingListsMatchesTheAlphabetOrNotFoundAndPagesUntilAPageIsEmpty() throws Exception {
        HomeActivity home = startApp();
        SearchFragment page = page(home);
        String[] alphabet = home.getResources().getStringArray(R.array.alpha_list_both_lang);
        // An empty field lists the letters of both languages' alphabets in place of results.
        assertEquals(Arrays.asList(alphabet), rows(page));

        // A letter searches itself; both languages are searched.
        row(page, "b").performClick();
        waitForSearch(page);
        assertEquals("b", page.searchField.getText().toString());
        // Tapping a letter row puts the letter in the field, and the results mix both languages'
        // entries, such as Blume and Bär after bear.
        assertEquals(Arrays.asList("black cat", "book", "bookmark", "bear", "Blume", "Buch", "Bär"), rows(page));

        // A query finds titles that begin with it and later words that do; the match is marked.
        type(page, "cat");
        // Titles that start with the query come first, then titles where a later word starts with
        // it, as in black cat.
        assertEquals(Arrays.asList("cat", "catalogue", "category", "caterpillar", "black cat"), rows(page));
        Spanned title = (Spanned) ((TextView) row(page, "black cat").findViewById(R.id.dict_item_title)).getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // Exactly one ForegroundColorSpan marks the match, and its range covers just the three
        // letters cat inside black cat.
        assertEquals("cat", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
        assertEquals(View.INVISIBLE, page.notFoundLayout.getVisibility());

        type(page, "xyz");
        assertEquals(0, rows(page).size());
        // With no match the adapter is empty and the not-found layout shows in its place.
        assertEquals(View.VISIBLE, page.notFoundLayout.getVisibility());

        // Scrolling asks for the next 100 rows; the shipped dictionary has no second page, and an
        // empty page ends the paging: scrolling again loads nothing.
        type(page, "s");
        assertEquals(9, rows(page).size());
        assertEquals(View.INVISIBLE, page.notFoundLayout.getVisibility());
        page.resultsList.setSelection(3);
        // The nine rows make a single page. Selecting row 3 reaches the end and asks for offset
        // 100, and that page comes back empty, so canLoadMore drops to false.
        settleUntil("the next page", () -> page.searchOffset == 100 && !page.canLoadMore);
        settle(300);
        page.resultsList.setSelection(0);
        page.resultsList.setSelection(3);
        settle(300);
        // Scrolling up and down again asks for nothing more: the offset stays at 100 and the rows
        // stay at 9.
        assertEquals(100, page.searchOffset);
        assertEquals(9, rows(page).size());

        type(page, "");
        assertEquals(Arrays.asList(alphabet), rows(page));
        // Emptying the field resets paging, so canLoadMore is true again.
        assertTrue(page.canLoadMore);
    }

    @Test
    public void filterMatchesWordEndsAndOutlivesRecreation() throws Exception {
        HomeActivity home = startApp();
        SearchFragment page = page(home);
        type(page, "light");
        // The default filter matches the start of any word, and lighthouse and light both begin
        // with light.
        assertEquals(Arrays.asList("lighthouse", "light"), rows(page));

        page.filterButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the filter dialog matches word ends, giving light, daylight and sunlight;
        // picking it closes the dialog and searches again.
        dialog.getListView().performItemClick(null, 1, 1);
        waitForSearch(page);
        assertEquals(Arrays.asList("light", "daylight", "sunlight"), rows(page));
        assertFalse(dialog.isShowing());

        // The query, its rows and the filter stay when the screen is made again.
        this.home.recreate();
        // recreate replaces the activity, so the new instance is read back from the controller;
        // the old home and page are stale from here on.
        home = this.home.get();
        settle(500);
        SearchFragment again = page(home);
        waitForSearch(again);
        assertEquals("light", again.searchField.getText().toString());
        assertEquals(Arrays.asList("light", "daylight", "sunlight"), rows(again));
        // The chosen filter is stored in AppSettings as flag 1, which the recreated page reads.
        assertEquals(1, AppSettings.getCurrentFlag(home));

        // Back to the start of words.
        again.filterButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitForSearch(again);
        assertEquals(Arrays.asList("lighthouse", "light"), rows(again));
    }

    @Test
    public void rowOpensTheDescriptionHeartAndBookmarkActOnTheEntry() throws Exception {
        HomeActivity home = startApp();
        SearchFragment page = page(home);
        type(page, "tomcat");
        Item tomcat = (Item) page.resultsAdapter.getItem(0);

        // Adding asks nothing; removing asks first. A new search reads the stored mark.
        row(page, "tomcat").findViewById(R.id.dict_item_favorite).performClick();
        settle(100);
        // A first tap on the heart marks the item at once, with no dialog.
        assertEquals(1, tomcat.favorite);
        type(page, "tomcat");
        // A new search builds new Item objects, so this mark was read back from storage.
        tomcat = (Item) page.resultsAdapter.getItem(0);
        assertEquals(1, tomcat.favorite);
        row(page, "tomcat").findViewById(R.id.dict_item_favorite).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the dialog is open the item stays marked; only the positive button removes the
        // mark.
        assertEquals(1, tomcat.favorite);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        type(page, "tomcat");
        tomcat = (Item) page.resultsAdapter.getItem(0);
        assertEquals(0, tomcat.favorite);

        row(page, "tomcat").findViewById(R.id.dict_item_bookmark).performClick();
        settle(100);
        // The bookmark dialog is a fragment found by the tag sdsds under which it is shown.
        AddBookmarkFragment bookmark = (AddBookmarkFragment) home.getSupportFragmentManager().findFragmentByTag("sdsds");
        assertNotNull(bookmark);
        assertTrue(bookmark.getDialog().isShowing());
        bookmark.dismiss();
        settle(100);

        row(page, "tomcat").performClick();
        settle(800);
        DescriptionFragment description = (DescriptionFragment)
                home.getSupportFragmentManager().findFragmentByTag("desc_fragment_key");
        // The description opens for the tapped row: its item has the same key.
        assertEquals(tomcat.key, description.item.key);
        assertFalse(home.isDescriptionClosed());

        // A favourite added on the description shows on the search page's row.
        description.favoriteButton.performClick();
        settle(100);
        // The favourite set on the description is seen on the search page's first adapter item
        // without a new search.
        assertEquals(1, ((Item) page.resultsAdapter.getItem(0)).favorite);

        home.onBackPressed();
        settle(800);
        assertTrue(home.isDescriptionClosed());
    }

    @Test
    public void voiceInputAsksTheLanguageAndSearchesWhatWasHeard() throws Exception {
        HomeActivity home = startApp();
        SearchFragment page = page(home);
        assertEquals(View.VISIBLE, page.speechButton.getVisibility());
        page.speechButton.performClick();
        settle(100);
        // The language choice appears in a popup window whose content holds a ListView with two
        // entries, dug out by findList.
        ListView languages = findList(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(2, languages.getCount());
        languages.performItemClick(null, 1, 1);
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Picking entry 1 starts a recogniser for a result, with the language set to de-DE.
        assertEquals("de-DE", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Haus", "aus")));
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, heard);
        waitForSearch(page);
        // Of the two phrases heard, only the first, Haus, goes into the field.
        assertEquals("Haus", page.searchField.getText().toString());
        assertEquals(Arrays.asList("Haus", "Haustür"), rows(page));

        // Without a recogniser the page says so.
        shadowOf(home.getApplication()).checkActivities(true);
        page.speechButton.performClick();
        settle(100);
        findList(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 0, 0);
        assertEquals(home.getString(R.string.activity_speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    static ListView findList(View v) {
        // Searches depth first and returns the first ListView met, or null when the tree holds
        // none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backAndListTouchHideTheKeyboardAndClearEmptiesTheField() throws Exception {
        HomeActivity home = startApp();
        SearchFragment page = page(home);
        InputMethodManager imm = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        type(page, "sun");
        page.searchField.requestFocus();
        imm.showSoftInput(page.searchField, 0);
        page.resultsList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 200, 0));
        page.resultsList.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 5, 100, 0));
        // A press followed by a 100-pixel drag upward on the list hides the keyboard.
        assertFalse(shadowOf(imm).isSoftInputVisible());

        page.searchField.requestFocus();
        imm.showSoftInput(page.searchField, 0);
        page.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // A back key release in the field hides the keyboard and also takes the focus off the
        // field.
        assertFalse(page.searchField.hasFocus());

        // Only a touch that ends on the clear button empties the field.
        float right = page.searchField.getWidth() - page.searchField.getPaddingRight() - 2;
        page.searchField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("sun", page.searchField.getText().toString());
        page.searchField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, 5, 0));
        waitForSearch(page);
        assertEquals("", page.searchField.getText().toString());
        // The cleared field searches again and brings back the alphabet rows.
        assertEquals(home.getResources().getStringArray(R.array.alpha_list_both_lang).length, rows(page).size());
    }

    @Test
    public void textSelectedInADescriptionIsSearchedByItsFirstWordWithoutTheFilter() throws Exception {
        HomeActivity home = startApp();
        SearchFragment page = page(home);
        // Flag 1 is the word-end filter; searching selected text must set it back to 0.
        AppSettings.setCurrentFlag(home, 1);
        type(page, "schwarze");
        row(page, "schwarze Katze").performClick();
        settle(800);
        DescriptionFragment description = (DescriptionFragment)
                home.getSupportFragmentManager().findFragmentByTag("desc_fragment_key");
        // The description text fills in after the page opens, so the test waits for the phrase to
        // appear.
        settleUntil("the description", () -> description.descriptionText != null
                && description.descriptionText.getText().toString().contains("black cat"));
        TextView text = description.descriptionText;
        int start = text.getText().toString().indexOf("black cat");
        Selection.setSelection((Spannable) text.getText(), start, start + "black cat".length());
        // Starting the action mode with the view's own custom callback gives the menu that holds
        // the search item.
        ActionMode mode = text.startActionMode(text.getCustomSelectionActionModeCallback());
        assertNotNull(mode);
        description.selectionCallback.onActionItemClicked(mode,
                mode.getMenu().findItem(R.id.textview_selection_search));
        waitForSearch(page);
        assertEquals("black", page.searchField.getText().toString());
        assertEquals(Arrays.asList("black cat"), rows(page));
        // Only black, the selection's first word, is searched, and with the start filter, so it
        // matches black cat.
        assertEquals(0, AppSettings.getCurrentFlag(home));
    }
}
