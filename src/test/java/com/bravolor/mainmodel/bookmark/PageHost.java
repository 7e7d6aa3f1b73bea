package com.bravolor.mainmodel.bookmark;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bravolor.mainmodel.Callback;
import com.bravolor.mainmodel.util.BaseFragment;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.PlaybackListener;
import com.bravolor.mainmodel.util.RankedEntry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test stand-in for HomeActivity (which compiles only once every page does): hosts one page and
 * forwards the page events to it as HomeActivity does; setVolume (open a word) is recorded.
 */
public class PageHost extends PlaybackBase {
    static final int CONTAINER = 0x0100;
    final List<BaseFragment> pages = new ArrayList<>();
    final List<Integer> opened = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(CONTAINER);
        setContentView(root);
    }

    void show(BaseFragment page) {
        pages.add(page);
        getSupportFragmentManager().beginTransaction().add(CONTAINER, page).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override public void dispatchIntPair(int source, int key) { for (BaseFragment p : pages) p.onIndexChanged(source, key); }
    @Override public void dispatchPageEvent(int source, Item item) { for (BaseFragment p : pages) p.onItemSelected(source, item); }
    @Override public void dispatchUpdateEvent(int source, RankedEntry e) { for (BaseFragment p : pages) p.onOptionSelected(source, e); }

    @Override public void setVolume(int key) { opened.add(key); }
    @Override public boolean isReady() { return true; }
    @Override public void setSource(Callback source) { }
    @Override public void setSourceQueue(Callback files) { }
    @Override public void skipNext() { }
    @Override public void skipPrevious() { }
    @Override public void seekTo(int time) { }
    @Override public int getCurrentPosition() { return 0; }
    @Override public void pausePlayback() { }
    @Override public boolean isLoading() { return false; }
    @Override public void setShuffle(boolean isShuffle) { }
    @Override public void setTitle(String title) { }
    @Override public void setListener(PlaybackListener listener) { }

    /**
     * The app's database with the given words as dictionary entries (keys 1, 2, ...). Until the
     * sample dictionary asset is in, the entry table is made here in the asset's form.
     */
    static DictionaryDatabase database(Context context, String... words) throws Exception {
        DictionaryDatabase db = DictionaryDatabase.getInstance(context, null);
        if (DictionaryDatabase.loadTask != null) {
            try {
                DictionaryDatabase.loadTask.get();
            } catch (Exception unpackFailed) {
                // no asset yet
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        SQLiteDatabase w = db.getWritableDatabase();
        w.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS search_items USING fts4(is_title, i_title, i_lang)");
        w.execSQL("CREATE TABLE IF NOT EXISTS items(i_id INTEGER PRIMARY KEY, i_body BLOB)");
        w.execSQL("DELETE FROM search_items");
        for (int i = 0; i < words.length; i++) {
            w.execSQL("INSERT INTO search_items(docid, is_title, i_title, i_lang) VALUES (?, ?, ?, ?)",
                    new Object[]{i + 1, words[i], words[i], i % 2});
        }
        return db;
    }

    static String[] words(int n) {
        String[] w = new String[n];
        for (int i = 0; i < n; i++) w[i] = "word" + i;
        return w;
    }

    /** Runs the main looper (and its clock) while background work goes on, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
