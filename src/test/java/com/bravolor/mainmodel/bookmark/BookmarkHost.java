package com.bravolor.mainmodel.bookmark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.view.MenuItem;

import com.bravolor.R;
import com.bravolor.mainmodel.Callback;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.PlaybackListener;
import com.bravolor.mainmodel.util.SearchResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Test host standing in for HomeActivity (issue 4): holds the bookmark page and hands the page
 * events on to it as HomeActivity does; setVolume (open a word) records the word.
 */
public class BookmarkHost extends PlaybackBase {
    int opened = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().add(frame.getId(), new BookmarkFragment(), "page").commit();
    }

    BookmarkFragment page() {
        return (BookmarkFragment) getSupportFragmentManager().findFragmentByTag("page");
    }

    @Override public void dispatchIntTriple(int one, int two, int three) { page().onRangeChanged(one, two, three); }
    @Override public void dispatchItemEvent(int source, SearchResult result) { page().onResultSelected(source, result); }
    @Override public void setVolume(int volume) { opened = volume; }
    @Override public void setSource(Callback source) { }
    @Override public void setSourceQueue(Callback files) { }
    @Override public void skipNext() { }
    @Override public void skipPrevious() { }
    @Override public void seekTo(int time) { }
    @Override public int getCurrentPosition() { return 0; }
    @Override public void pausePlayback() { }
    @Override public boolean isReady() { return true; }
    @Override public boolean isLoading() { return false; }
    @Override public void setShuffle(boolean isShuffle) { }
    @Override public void setTitle(String title) { }
    @Override public void setListener(PlaybackListener listener) { }

    /**
     * Runs the app's AsyncTasks in line (the dictionary's unpack task fails without the sample
     * dictionary of issue 3: that is swallowed), opens the database, and adds the entries
     * 900001 apple, 900002 Zebra, 900003 mango, for which the sample dictionary's tables are made
     * when they are missing.
     */
    static DictionaryDatabase openDictionary() {
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            try { r.run(); } catch (RuntimeException unpackFailed) { }
        });
        DictionaryDatabase db = DictionaryDatabase.getInstance(RuntimeEnvironment.getApplication(), null);
        SQLiteDatabase w = db.getWritableDatabase();
        w.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS search_items USING fts4(is_title, i_title, i_lang)");
        w.execSQL("CREATE TABLE IF NOT EXISTS items(i_id INTEGER PRIMARY KEY, i_body BLOB)");
        String[] words = {"apple", "Zebra", "mango"};
        for (int i = 0; i < words.length; i++)
            w.execSQL("INSERT INTO search_items(docid, is_title, i_title, i_lang) VALUES(?,?,?,0)",
                    new Object[]{900001 + i, words[i], words[i]});
        return db;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Answers yes to the latest confirmation dialog. */
    static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the entry with this title in the popup menu that is showing. */
    static void clickMenu(String title) {
        idle();
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString()))
                list.performItemClick(null, i, i);
        idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
