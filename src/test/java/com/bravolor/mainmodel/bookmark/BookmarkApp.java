package com.bravolor.mainmodel.bookmark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.bravolor.mainmodel.HomeActivity;
import com.bravolor.resources.IdRes;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;

/** Steps of a user on the app (started from its launcher by AppStateReset.startApp). */
final class BookmarkApp {
    static final int BOOKMARK_PAGE = 3;

    /** The app's AsyncTasks run in line, so that each step's work is done when the step returns. */
    static void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void showPage(HomeActivity home, int index) {
        ((ViewPager) home.findViewById(IdRes.pager)).setCurrentItem(index);
        idle();
    }

    static BookmarkFragment bookmarkPage(HomeActivity home) {
        showPage(home, BOOKMARK_PAGE);
        return (BookmarkFragment) home.getFragmentAt(BOOKMARK_PAGE);
    }

    /** Types the query into the search page and returns its result list. */
    static ListView search(HomeActivity home, String query) {
        showPage(home, 0);
        View page = home.getFragmentAt(0).getView();
        ((EditText) page.findViewById(IdRes.searchView)).setText(query);
        idle();
        return (ListView) page.findViewById(IdRes.list_search);
    }

    /** Answers yes to the confirmation dialog showing. */
    static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the entry with this title in the popup menu showing. */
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
