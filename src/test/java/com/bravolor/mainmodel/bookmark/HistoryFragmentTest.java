/*
 * Drives the history page end to end under Robolectric. Words are opened from the search page so
 * the app writes history rows, and then the rows' timestamps are rewritten in the database so each
 * tab's date range can be checked against known times. Tabs are switched through tab, which waits
 * for tabsEnabled before the list is read. The tests cover deletes, the empty-result messages,
 * clearing from settings and paging by 100 rows, and restart from HomeDriver shows what the
 * database keeps across a fresh start.
 */
package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.HomeActivity;
import com.bravolor.mainmodel.SettingActivity;
import com.bravolor.mainmodel.SettingsFragment;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The history page, from the launcher on: words opened from the search page's rows. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends HomeDriver {
    /**
     * These are looked up as view ids in the page's own view, so each must match a tab button
     * there. TOP is the most viewed tab, whose rows show a count per word.
     */
    private static final int TODAY = 1, MONTH = 2, ALL = 3, TOP = 4;

    /**
     * A tab loads its list in the background. tabsEnabled turning true is taken as the sign that
     * the tapped tab's rows are in the adapter; reading titles earlier could see the previous
     * tab's rows.
     */
    private static void tab(HistoryFragment history, int id) throws InterruptedException {
        history.getView().findViewById(id).performClick();
        settleUntil("the tab's list", () -> history.tabsEnabled);
    }

    /** Sets when the history rows were made (the app stamps them with the time they are written). */
    private static void dated(Context context, int... idAndSeconds) {
        // Arguments come in id, seconds pairs. For example, dated(ctx, 1, 100, 2, 200) stamps row
        // 1 with 100 and row 2 with 200; an odd count would index past the end on the last pair.
        for (int i = 0; i < idAndSeconds.length; i += 2) {
            DictionaryDatabase.getInstance(context, null).getWritableDatabase().execSQL(
                    "UPDATE history SET hi_created_date = ? WHERE hi_id = ?",
                    new Object[]{idAndSeconds[i + 1], idAndSeconds[i]});
        }
    }

    private static View delete(HistoryFragment history, String title) throws InterruptedException {
        // row finds the first row with this title, so when a word has several rows the top one
        // shown is the one deleted.
        View row = row(history.listView, title);
        row.findViewById(R.id.delete_favorite_layout).performClick();
        confirm();
        return row;
    }

    @Test
    public void openedWordsFillTheTabs_tapOpens_deletesSurviveRestart() throws Exception {
        HomeActivity home = startApp();
        // Four opens on a fresh database give history ids 1 to 4 in this order, and the dated call
        // below relies on it: 1 and 3 are cat, 2 is catalogue and 4 is category.
        for (String word : new String[]{"cat", "catalogue", "cat", "category"}) {
            open(home, searchRow(home, "cat", word), word);
        }
        HistoryFragment history = page(home, HISTORY);
        // Newest first, with each open kept as its own row, so cat appears twice.
        assertEquals(List.of("category", "cat", "catalogue", "cat"), titles(history.listView));

        int now = (int) (System.currentTimeMillis() / 1000);
        int monthStart = AppUtils.monthStartSeconds();
        // On the first of the month today and this month begin at the same second, so category's
        // stamp of monthStart+1 also falls in today.
        boolean firstOfMonth = monthStart == AppUtils.todayStartSeconds();
        // Trace: cat at now-4 and now-2 falls in today and this month; category at monthStart+1 is
        // in this month; catalogue, ten days before the month starts, is only in all.
        dated(home, 1, now - 4, 2, monthStart - 86400 * 10, 3, now - 2, 4, monthStart + 1);
        tab(history, MONTH);
        // Newest first by stamp: cat at now-2, cat at now-4, then category at the month's start.
        assertEquals(List.of("cat", "cat", "category"), titles(history.listView));
        tab(history, ALL);
        assertEquals(List.of("cat", "cat", "category", "catalogue"), titles(history.listView));
        tab(history, TODAY);
        assertEquals(firstOfMonth ? List.of("cat", "cat", "category") : List.of("cat", "cat"),
                titles(history.listView));
        tab(history, TOP);
        View first = history.listView.getChildAt(0);
        assertEquals("cat", text(first, R.id.dict_item_title));
        // Most viewed groups a word's entries: cat has two rows so it shows 2, and category has
        // one.
        assertEquals("2", text(first, R.id.dict_item_view));
        assertEquals("1", text(row(history.listView, "category"), R.id.dict_item_view));

        // a word opened from here counts at once
        open(home, row(history.listView, "category"), "category");
        // Opening a word from this tab adds a row, and the shown count rises from 1 to 2 without
        // switching tabs.
        assertEquals("2", text(row(history.listView, "category"), R.id.dict_item_view));
        // in most viewed a delete takes all of the word's entries; elsewhere the one entry
        delete(history, "cat");
        tab(history, ALL);
        // All now holds the fresh category row first, then the dated one, then catalogue; both cat
        // rows went with the single delete.
        assertEquals(List.of("category", "category", "catalogue"), titles(history.listView));
        delete(history, "category");
        // Outside most viewed only the tapped entry goes, here the newest category row.
        assertEquals(List.of("category", "catalogue"), titles(history.listView));

        home = restart();
        history = page(home, HISTORY);
        tab(history, ALL);
        // The deletes were written to the database, so a fresh start reads the same two rows.
        assertEquals(List.of("category", "catalogue"), titles(history.listView));
    }

    @Test
    public void emptyResultsShowTheirMessage_loadingMeanwhile_alsoAfterClearingFromSettings() throws Exception {
        HomeActivity home = startApp();
        HistoryFragment history = page(home, HISTORY);
        // With no rows the alert shows the empty message for the tab open at start, today.
        assertEquals(View.VISIBLE, history.alertLayout.getVisibility());
        assertEquals("No words in history: Today", history.alertText.getText().toString());

        open(home, searchRow(home, "dog", "dog"), "dog");
        page(home, HISTORY);
        assertEquals(View.VISIBLE, history.listView.getVisibility());
        assertEquals(View.INVISIBLE, history.alertLayout.getVisibility());
        // Moves dog's only row ten days before this month, so this month comes up empty while all
        // still lists it.
        dated(home, 1, AppUtils.monthStartSeconds() - 86400 * 10);

        history.getView().findViewById(MONTH).performClick();
        // Checked right after the tap, before settling: while the tab loads, the alert holds a
        // LoadingView in place of the message.
        assertTrue(history.alertLayout.getChildAt(0) instanceof LoadingView);
        settleUntil("the tab's list", () -> history.tabsEnabled);
        assertEquals(View.INVISIBLE, history.listView.getVisibility());
        assertEquals("No words in history: This month",
                ((TextView) history.alertLayout.getChildAt(0)).getText().toString());
        tab(history, ALL);
        assertEquals(View.VISIBLE, history.listView.getVisibility());
        assertEquals(List.of("dog"), titles(history.listView));

        shadowOf(home).clickMenuItem(R.id.menu_setting);
        // The settings screen is built from the intent that the menu tap started.
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity());
        // Home's controller is paused and stopped before settings is set up, as when another
        // screen covers it.
        this.home.pause().stop();
        settings.setup();
        SettingsFragment prefs = (SettingsFragment) settings.get().getFragmentManager().findFragmentById(R.id.content_frame);
        prefs.onPreferenceTreeClick(prefs.getPreferenceScreen(), prefs.findPreference(home.getString(R.string.key_history_clear)));
        confirm();
        // The test waits for key_up_his to turn true in the default preferences, taking that as
        // the sign that the clear is done, before going back.
        settleUntil("history cleared", () -> PreferenceManager.getDefaultSharedPreferences(home)
                .getBoolean("key_up_his", false));
        settings.pause().stop().destroy();
        // On return, home must notice the clear: the list hides, and the alert, back at
        // translationY 0, shows the all tab's empty message.
        this.home.restart().resume();
        settle(500);
        assertEquals(View.INVISIBLE, history.listView.getVisibility());
        assertEquals(View.VISIBLE, history.alertLayout.getVisibility());
        assertEquals(0f, history.alertLayout.getTranslationY(), 0);
        assertEquals("No words in history: All",
                ((TextView) history.alertLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void listsLoadAHundredAndMoreOnScroll_todayOnlyPagesThroughToday() throws Exception {
        HomeActivity home = startApp();
        DictionaryDatabase db = DictionaryDatabase.getInstance(home, null);
        // 170 words opened, 20 of them before today; the sample dictionary has 48 words, so the 150
        // favourites are made words
        int now = (int) (System.currentTimeMillis() / 1000);
        int todayStart = AppUtils.todayStartSeconds();
        for (int i = 0; i < 170; i++) {
            // Item ids cycle through 1 to 48, the sample dictionary's words, so every word recurs
            // in history.
            int id = (int) db.insertHistory(1 + i % 48);
            // Trace: i from 0 to 19 lands before today at todayStart-86400-i. Later i gets now-i,
            // raised to todayStart+1 when that would fall before today, so 150 rows are today's.
            dated(home, id, i < 20 ? todayStart - 86400 - i : Math.max(todayStart + 1, now - i));
        }
        for (int i = 0; i < 150; i++) {
            // Made words get docids from 1000 up, so they cannot clash with the sample
            // dictionary's ids.
            db.getWritableDatabase().execSQL("INSERT INTO search_items(docid, is_title, i_title, i_lang)"
                    + " VALUES (?, ?, ?, 0)", new Object[]{1000 + i, "word" + i, "word" + i});
            db.toggleFavorite(1000 + i);
        }

        home = restart();
        HistoryFragment history = page(home, HISTORY);
        // Today is the tab open at start, and its first page holds 100 of today's 150 rows.
        assertEquals(100, history.adapter.getCount());
        history.listView.setSelection(60);
        // Selecting row 60 asks for the next page, which adds the remaining 50; the 20 older rows
        // never join the today list.
        settleUntil("more history", () -> history.adapter.getCount() > 100);
        settle(500);
        assertEquals(150, history.adapter.getCount());

        FavoriteFragment favorites = page(home, FAVORITES);
        assertEquals(100, favorites.adapter.getCount());
        favorites.listView.setSelection(60);
        settleUntil("more favourites", () -> favorites.adapter.getCount() > 100);
        assertEquals(150, favorites.adapter.getCount());

        // a page still loading when the app closes is dropped
        this.home.pause().stop().destroy();
        // Running the pending page loads after the activity is destroyed must not throw; nothing
        // is asserted past this point.
        history.loadMoreTask.run();
        favorites.loadMoreTask.run();
    }
}
