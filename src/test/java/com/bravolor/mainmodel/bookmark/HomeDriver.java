package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.HomeActivity;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.RankedEntry;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Drives the home screen as a user does: pages, the search field, result rows, the word's page. */
abstract class HomeDriver extends AppStateReset {
    static final int SEARCH = 0, HISTORY = 1, FAVORITES = 2;

    /** Turns the pager to a page and returns that page. */
    @SuppressWarnings("unchecked")
    static <T> T page(HomeActivity home, int index) throws InterruptedException {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(index);
        settleUntil("page " + index, () -> home.getFragmentAt(index) != null
                && home.getFragmentAt(index).getView() != null);
        settle(300);
        return (T) home.getFragmentAt(index);
    }

    /** Types the query into the search page's field and returns the result row with that title. */
    static View searchRow(HomeActivity home, String query, String title) throws InterruptedException {
        page(home, SEARCH);
        ((EditText) home.findViewById(R.id.searchView)).setText(query);
        ListView list = (ListView) home.findViewById(R.id.list_search);
        settleUntil("result " + title, () -> titles(list).contains(title));
        return row(list, title);
    }

    /** The row showing the word, scrolled into sight. */
    static View row(ListView list, String title) throws InterruptedException {
        int i = titles(list).indexOf(title);
        if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
            list.setSelection(i);
            settle(200);
        }
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        assertEquals(title, text(row, R.id.dict_item_title));
        return row;
    }

    /** The words that a list of words holds, also those scrolled out of sight. */
    static List<String> titles(ListView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            words.add((row instanceof RankedEntry ? ((RankedEntry) row).key : (Item) row).name);
        }
        return words;
    }

    static String text(View parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Taps the row, waits for the word's page to show its title, and closes that page again. */
    static void open(HomeActivity home, View row, String title) throws InterruptedException {
        row.performClick();
        settleUntil("the page of " + title, () -> !home.isDescriptionClosed()
                && title.equals(text(home.getWindow().getDecorView(), R.id.item_title)));
        settle(700);
        home.onBackPressed();
        settleUntil("the word's page to close", () -> home.isDescriptionClosed()
                && home.getSupportFragmentManager().findFragmentByTag("desc_fragment_key") == null);
    }

    /** Answers yes to the confirmation dialog. */
    static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(700);
    }

    /** Ends the home screen and starts the app again; the app's files stay. */
    HomeActivity restart() throws Exception {
        home.pause().stop().destroy();
        return startApp();
    }
}
