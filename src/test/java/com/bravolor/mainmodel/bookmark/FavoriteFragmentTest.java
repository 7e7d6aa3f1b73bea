package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest extends AppStateReset {

    private DictionaryDatabase db;

    private void heart(int key, int createdSeconds) {
        assertEquals(DictionaryDatabase.RESULT_ADDED, db.toggleFavorite(key));
        db.getWritableDatabase().execSQL("UPDATE favorite SET f_created_date = ? WHERE f_i_id = ?",
                new Object[]{createdSeconds, key});
    }

    private FavoriteFragment open(PageHost[] host) throws Exception {
        host[0] = Robolectric.buildActivity(PageHost.class).setup().visible().get();
        FavoriteFragment page = new FavoriteFragment();
        host[0].show(page);
        PageHost.await(() -> page.adapter != null);
        return page;
    }

    private String title(FavoriteFragment page, int row) {
        return ((TextView) page.listView.getChildAt(row).findViewById(R.id.dict_item_title)).getText().toString();
    }

    @Test
    public void listsNewestFirst_tapOpens_confirmedDeleteSurvivesRestart() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), "apple", "Baum", "cherry");
        heart(1, 1000);
        heart(3, 3000);
        heart(2, 2000);
        PageHost[] host = new PageHost[1];
        FavoriteFragment page = open(host);
        assertEquals(3, page.listView.getCount());
        assertEquals("cherry", title(page, 0));
        assertEquals("Baum", title(page, 1));
        assertEquals("apple", title(page, 2));
        assertEquals(View.INVISIBLE, page.notFoundView.getVisibility());

        page.listView.getChildAt(1).performClick();
        assertEquals(2, (int) host[0].opened.get(0));

        page.listView.getChildAt(0).findViewById(R.id.delete_favorite_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, page.listView.getCount());
        assertEquals("Baum", title(page, 0));

        DictionaryDatabase.instance = null;
        db = DictionaryDatabase.getInstance(RuntimeEnvironment.getApplication(), null);
        page = open(host);
        assertEquals(2, page.listView.getCount());
        assertEquals("Baum", title(page, 0));
    }

    @Test
    public void loadsHundredAtATimeAndMoreOnScroll() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), PageHost.words(150));
        for (int key = 1; key <= 150; key++) heart(key, key);
        FavoriteFragment page = open(new PageHost[1]);
        assertEquals(100, page.adapter.getCount());
        assertEquals("word149", ((Item) page.adapter.getItem(0)).name);

        page.listView.setSelection(60);
        PageHost.await(() -> page.adapter.getCount() > 100);
        assertEquals(150, page.adapter.getCount());
        assertEquals("word0", ((Item) page.adapter.getItem(149)).name);
    }

    @Test
    public void otherPagesEventsShowAtOnce_emptyListShowsMessage() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), "apple", "Baum");
        PageHost[] host = new PageHost[1];
        FavoriteFragment page = open(host);
        assertEquals(View.VISIBLE, page.notFoundView.getVisibility());

        db.toggleFavorite(2);
        Item baum = db.getItemById(2, false, false);
        host[0].dispatchPageEvent(page.getLayoutRes(), baum);
        assertEquals(0, page.adapter.getCount());
        host[0].dispatchPageEvent(1, baum);
        assertEquals(1, page.adapter.getCount());
        assertEquals(View.INVISIBLE, page.notFoundView.getVisibility());

        db.toggleFavorite(2);
        host[0].dispatchIntPair(1, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, page.adapter.getCount());
        assertEquals(View.VISIBLE, page.notFoundView.getVisibility());
    }

    @Test
    public void deleteWithoutConfirmation_onlyAnActualRemovalDropsTheRow() throws Exception {
        db = PageHost.database(RuntimeEnvironment.getApplication(), "apple", "Baum");
        heart(1, 1000);
        heart(2, 2000);
        AppSettings.setConfirmationDialog(false, RuntimeEnvironment.getApplication());
        FavoriteFragment page = open(new PageHost[1]);

        page.listView.getChildAt(0).findViewById(R.id.delete_favorite_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, page.adapter.getCount());
        assertEquals(1, db.getFavorites(0).size());

        // "apple" stopped being a favourite without this page hearing of it: deleting its row
        // toggles it back on, so the row stays, as the database now says.
        db.toggleFavorite(1);
        page.listView.getChildAt(0).findViewById(R.id.delete_favorite_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, page.adapter.getCount());
        assertEquals(1, db.getFavorites(0).size());
    }
}
