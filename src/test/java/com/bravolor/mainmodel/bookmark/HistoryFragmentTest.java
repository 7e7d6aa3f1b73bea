package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.others.SelectableTab;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.RankedEntry;
import com.bravolor.mainmodel.widget.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends AppStateReset {
    private static final int TODAY = 1, MONTH = 2, ALL = 3, TOP = 4;
    private DictionaryDatabase db;
    private PageHost host;

    /** Records an opened word as the description page does, at the given time. */
    private long view(int key, int seconds) {
        long id = db.insertHistory(key);
        db.getWritableDatabase().execSQL("UPDATE history SET hi_created_date = ? WHERE hi_id = ?",
                new Object[]{seconds, id});
        return id;
    }

    private HistoryFragment open() throws Exception {
        host = Robolectric.buildActivity(PageHost.class).setup().visible().get();
        HistoryFragment page = new HistoryFragment();
        host.show(page);
        PageHost.await(() -> page.adapter != null);
        return page;
    }

    private void tab(HistoryFragment page, int id) throws Exception {
        page.getView().findViewById(id).performClick();
        PageHost.await(() -> page.canLoadMore);
    }

    private List<String> titles(HistoryFragment page) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            t.add(((RankedEntry) page.adapter.getItem(i)).key.name);
        }
        return t;
    }

    private String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOpenedWords_eachTabShowsItsEntries_tapOpens() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), "apple", "Baum", "cherry", "Dach");
        int now = (int) (System.currentTimeMillis() / 1000);
        int monthStart = AppUtils.monthStartSeconds();
        boolean firstOfMonth = monthStart == AppUtils.todayStartSeconds();
        view(2, now - 86400 * 40);
        view(4, monthStart + 1);
        view(3, now - 3);
        view(1, now - 2);
        view(3, now - 1);
        HistoryFragment page = open();
        List<String> today = new ArrayList<>(List.of("cherry", "apple", "cherry"));
        if (firstOfMonth) today.add("Dach");
        assertEquals(today, titles(page));

        // a word opened now (DescriptionFragment records it and raises the event)
        RankedEntry opened = new RankedEntry();
        opened.position = (int) db.insertHistory(2);
        opened.count = now;
        opened.key = db.getItemById(2, false, false);
        host.dispatchUpdateEvent(-1, opened);
        assertEquals("Baum", titles(page).get(0));

        tab(page, MONTH);
        assertEquals(List.of("Baum", "cherry", "apple", "cherry", "Dach"), titles(page));
        tab(page, ALL);
        assertEquals(List.of("Baum", "cherry", "apple", "cherry", "Dach", "Baum"), titles(page));
        tab(page, TOP);
        assertEquals(Set.of("Baum", "cherry"), new HashSet<>(titles(page).subList(0, 2)));
        assertEquals(4, page.adapter.getCount());
        View first = page.listView.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.dict_item_view).getVisibility());
        assertEquals("2", shown(first, R.id.dict_item_view));
        assertEquals("1", shown(page.listView.getChildAt(3), R.id.dict_item_view));

        page.listView.getChildAt(3).performClick();
        assertEquals(((RankedEntry) page.adapter.getItem(3)).key.key, (int) host.opened.get(0));
    }

    @Test
    public void deletesRemoveTheEntryOrAllOfAWordsEntriesAndSurviveRestart() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), "apple", "Baum");
        int now = (int) (System.currentTimeMillis() / 1000);
        view(1, now - 4);
        view(2, now - 3);
        view(1, now - 2);
        view(2, now - 1);
        HistoryFragment page = open();
        assertEquals(List.of("Baum", "apple", "Baum", "apple"), titles(page));

        page.listView.getChildAt(0).findViewById(R.id.delete_favorite_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("apple", "Baum", "apple"), titles(page));

        tab(page, TOP);
        assertEquals(List.of("apple", "Baum"), titles(page));
        page.listView.getChildAt(0).findViewById(R.id.delete_favorite_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("Baum"), titles(page));

        DictionaryDatabase.instance = null;
        db = DictionaryDatabase.getInstance(RuntimeEnvironment.getApplication(), null);
        page = open();
        assertEquals(List.of("Baum"), titles(page));
    }

    @Test
    public void firstTabPagesOnlyThroughTodaysEntries() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), PageHost.words(170));
        int now = (int) (System.currentTimeMillis() / 1000);
        int todayStart = AppUtils.todayStartSeconds();
        for (int key = 1; key <= 20; key++) view(key, todayStart - 86400 * 40 - key);
        for (int key = 21; key <= 170; key++) view(key, Math.max(todayStart + 1, now - 170 + key));
        HistoryFragment page = open();
        assertEquals(100, page.adapter.getCount());

        page.listView.setSelection(60);
        PageHost.await(() -> page.adapter.getCount() > 100);
        assertEquals(150, page.adapter.getCount());
    }

    @Test
    public void emptyResultsShowTheirMessage_loadingIndicatorMeanwhile() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), "apple");
        view(1, AppUtils.monthStartSeconds() - 86400 * 40);
        HistoryFragment page = open();
        assertEquals(View.VISIBLE, page.alertLayout.getVisibility());
        assertEquals("No words in history: Today", page.alertText.getText().toString());

        page.getView().findViewById(TOP).performClick();
        assertTrue(page.alertLayout.getChildAt(0) instanceof LoadingView);
        assertEquals(false, page.canLoadMore);
        PageHost.await(() -> page.canLoadMore);
        assertEquals(View.VISIBLE, page.listView.getVisibility());
        assertEquals(List.of("apple"), titles(page));

        tab(page, MONTH);
        assertEquals(View.INVISIBLE, page.listView.getVisibility());
        assertEquals("No words in history: This month",
                ((TextView) page.alertLayout.getChildAt(0)).getText().toString());
        // the tabs take clicks again
        tab(page, ALL);
        assertEquals(ALL, SelectableTab.selectedId);
        assertEquals(List.of("apple"), titles(page));
    }
}
