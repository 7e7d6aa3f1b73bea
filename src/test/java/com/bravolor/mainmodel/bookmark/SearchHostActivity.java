package com.bravolor.mainmodel.bookmark;

import android.os.Bundle;

import com.bravolor.R;
import com.bravolor.mainmodel.Callback;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.PlaybackListener;

/**
 * Test host for the search page until HomeActivity compiles: it holds the page as HomeActivity's
 * pager does and records what the page asks of the activity.
 */
public class SearchHostActivity extends PlaybackBase {
    int openedKey = -1;
    int removedKey = -1;
    Item addedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SearchFragment(), "search").commit();
        }
    }

    SearchFragment page() {
        return (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
    }

    @Override public void dispatchIntPair(int type, int key) { removedKey = key; }
    @Override public void dispatchPageEvent(int type, Item item) { addedItem = item; }
    @Override public void setVolume(int key) { openedKey = key; }
    @Override public boolean isReady() { return true; }
    @Override public void setSource(Callback source) {}
    @Override public void setSourceQueue(Callback files) {}
    @Override public void skipNext() {}
    @Override public void skipPrevious() {}
    @Override public void seekTo(int time) {}
    @Override public int getCurrentPosition() { return 0; }
    @Override public void pausePlayback() {}
    @Override public boolean isLoading() { return false; }
    @Override public void setShuffle(boolean isShuffle) {}
    @Override public void setTitle(String title) {}
    @Override public void setListener(PlaybackListener listener) {}
}
