package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends AppStateReset {
    ActivityController<SearchHostActivity> controller;
    SearchHostActivity host;
    SearchFragment page;

    /**
     * Adds one-word entries to the dictionary in the form AppUtils.buildSearchQuery looks for: the
     * begin marker, the letters apart, the special character at the end.
     */
    static void addWords(int firstId, int lang, String... words) {
        DictionaryDatabase db = DictionaryDatabase.getInstance(RuntimeEnvironment.getApplication(), null);
        try {
            if (DictionaryDatabase.loadTask != null) {
                DictionaryDatabase.loadTask.get(10, TimeUnit.SECONDS);
            }
        } catch (Exception ignored) {
            // a dictionary that can't be unpacked leaves the file to the entries below
        }
        shadowOf(Looper.getMainLooper()).idle();
        SQLiteDatabase w = db.getWritableDatabase();
        w.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS search_items USING fts4(is_title, i_title, i_lang)");
        w.execSQL("CREATE TABLE IF NOT EXISTS items(i_id INTEGER PRIMARY KEY, i_body BLOB)");
        for (int i = 0; i < words.length; i++) {
            StringBuilder key = new StringBuilder(AppUtils.getSpecialCharacterBegin(RuntimeEnvironment.getApplication()));
            for (int j = 0; j < words[i].length(); j++) {
                key.append(j == 0 ? "" : " ").append(words[i].charAt(j));
            }
            key.append(" ").append(AppUtils.getSpecialCharacter(RuntimeEnvironment.getApplication()));
            w.execSQL("INSERT INTO search_items(docid, is_title, i_title, i_lang) VALUES (?,?,?,?)",
                    new Object[]{firstId + i, words[i], key.toString(), lang});
        }
    }

    @Before
    public void startPage() {
        addWords(900001, 0, "blorp", "blorpish");
        addWords(900101, 1, "fooblorp");
        controller = Robolectric.buildActivity(SearchHostActivity.class).setup();
        host = controller.get();
        page = host.page();
    }

    /** Idles the UI until no search task is running. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AsyncTask task = page.searchTask;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
                return;
            }
            Thread.sleep(10);
        }
    }

    List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.resultsAdapter.getCount(); i++) {
            names.add(((Item) page.resultsAdapter.getItem(i)).name);
        }
        return names;
    }

    void type(String text) throws InterruptedException {
        page.searchField.setText(text);
        settle();
    }

    @Test
    public void typingShowsHighlightedMatchesOrNotFound() throws Exception {
        type("blorp");
        assertEquals(2, shownNames().size());
        assertTrue(shownNames().contains("blorp") && shownNames().contains("blorpish"));
        View row = page.resultsAdapter.getView(0, null, page.resultsList);
        Spanned title = (Spanned) ((android.widget.TextView) row.findViewById(com.bravolor.R.id.dict_item_title)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, title.getSpanEnd(spans[0]) - title.getSpanStart(spans[0]));
        assertEquals(View.INVISIBLE, page.notFoundLayout.getVisibility());

        type("qqqqzz");
        assertEquals(0, page.resultsAdapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.notFoundLayout.getVisibility());
    }

    @Test
    public void emptyQueryListsTheAlphabetAndALetterSearchesIt() throws Exception {
        String[] alphabet = host.getResources().getStringArray(com.bravolor.R.array.alpha_list_both_lang);
        assertEquals(alphabet.length, page.resultsAdapter.getCount());
        page.resultsAdapter.getView(2, null, page.resultsList).performClick();
        settle();
        assertEquals("b", page.searchField.getText().toString());
        assertTrue(shownNames().containsAll(java.util.Arrays.asList("blorp", "blorpish")));
        assertFalse(shownNames().contains("fooblorp"));
        type("");
        assertEquals(alphabet.length, page.resultsAdapter.getCount());
    }

    @Test
    public void filterChoosesEndOfWordAndSearchesAgain() throws Exception {
        type("lorp");
        assertEquals(View.VISIBLE, page.notFoundLayout.getVisibility());
        page.filterButton.performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        settle();
        assertEquals(1, AppSettings.getCurrentFlag(host));
        assertEquals(2, shownNames().size());
        assertTrue(shownNames().contains("blorp") && shownNames().contains("fooblorp"));
        assertEquals(View.INVISIBLE, page.notFoundLayout.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        String[] words = new String[150];
        for (int i = 0; i < words.length; i++) {
            words[i] = String.format("zork%03d", i);
        }
        addWords(910000, 0, words);
        type("zork");
        assertEquals(100, page.resultsAdapter.getCount());
        controller.visible();
        page.resultsList.setSelection(95);
        for (int i = 0; i < 500 && page.resultsAdapter.getCount() < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(150, page.resultsAdapter.getCount());
        assertEquals(150, new java.util.HashSet<>(shownNames()).size());
    }

    @Test
    public void voiceInputAsksTheLanguageThenSearchesTheFirstResult() throws Exception {
        page.speechButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView languages = findList(shadowOf(host.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(2, languages.getCount());
        languages.performItemClick(null, 1, 1);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
        assertEquals("de-DE", started.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(java.util.Arrays.asList("fooblorp", "foo blorp")));
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, heard);
        settle();
        assertEquals("fooblorp", page.searchField.getText().toString());
        assertEquals(java.util.Collections.singletonList("fooblorp"), shownNames());

        shadowOf(host.getApplication()).checkActivities(true);
        page.startSpeechRecognition("en-US");
        assertEquals(host.getString(com.bravolor.R.string.activity_speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    static ListView findList(View v) {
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
    public void rowOpensTheWordHeartTogglesFavouriteBookmarkOpensTheDialog() throws Exception {
        type("blorpish");
        Item item = (Item) page.resultsAdapter.getItem(0);
        View row = page.resultsAdapter.getView(0, null, page.resultsList);
        row.performClick();
        assertEquals(item.key, host.openedKey);

        row.findViewById(com.bravolor.R.id.dict_item_favorite).performClick();
        assertEquals(item.key, host.addedItem.key);
        assertEquals(1, item.width);
        row.findViewById(com.bravolor.R.id.dict_item_favorite).performClick();
        assertEquals(-1, host.removedKey);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item.key, host.removedKey);
        assertEquals(0, item.width);
        type("blorpish");
        assertEquals(0, ((Item) page.resultsAdapter.getItem(0)).width);

        row.findViewById(com.bravolor.R.id.dict_item_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("sdsds") instanceof AddBookmarkFragment);
    }

    @Test
    public void backAndListTouchHideTheKeyboardAndClearEmptiesTheField() throws Exception {
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        page.searchField.requestFocus();
        imm.showSoftInput(page.searchField, 0);
        page.resultsList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0));
        page.resultsList.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 5, 200, 0));
        page.resultsList.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 5, 100, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        page.searchField.requestFocus();
        imm.showSoftInput(page.searchField, 0);
        page.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertFalse(page.searchField.hasFocus());

        type("blorp");
        float right = page.searchField.getWidth() - page.searchField.getPaddingRight() - 2;
        page.searchField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("blorp", page.searchField.getText().toString());
        page.searchField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, 5, 0));
        settle();
        assertEquals("", page.searchField.getText().toString());
        assertEquals(host.getResources().getStringArray(com.bravolor.R.array.alpha_list_both_lang).length,
                page.resultsAdapter.getCount());
    }

    @Test
    public void textSelectedInADescriptionIsSearchedByItsFirstWord() throws Exception {
        page.onTextEntered(0, " fooblorp-stuff! ");
        settle();
        assertEquals("fooblorp", page.searchField.getText().toString());
        assertEquals(java.util.Collections.singletonList("fooblorp"), shownNames());
    }

    @Test
    public void queryOutlivesRecreationAndOtherPagesChangesShow() throws Exception {
        type("blorp");
        controller.recreate();
        host = controller.get();
        page = host.page();
        settle();
        assertEquals("blorp", page.searchField.getText().toString());
        assertEquals(2, shownNames().size());

        Item blorp = new Item(900001);
        page.onItemSelected(3, blorp);
        assertEquals(1, ((Item) page.results.get(page.results.indexOf(blorp))).width);
        page.onIndexChanged(page.getLayoutRes(), 900001);
        assertEquals(1, ((Item) page.results.get(page.results.indexOf(blorp))).width);
        page.onIndexChanged(3, 900001);
        assertEquals(0, ((Item) page.results.get(page.results.indexOf(blorp))).width);
    }
}
