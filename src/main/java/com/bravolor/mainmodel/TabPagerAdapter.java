package com.bravolor.mainmodel;

import android.app.Activity;
import android.support.v4.a.ab;
import android.support.v4.a.an;
import android.support.v4.a.bb;

import com.astuetz.c;
import com.bravolor.mainmodel.others.HistoryItem;

import java.util.List;

/**
 * Pager adapter over HistoryItem tabs. The activity must be a HomeActivity, because its
 * createFragment builds each page from the tab's title.
 */
public class TabPagerAdapter extends bb implements c {

    private final List tabs;
    private Activity activity;

    public TabPagerAdapter(Activity activity, an fm, List tabs) {
        super(fm);
        this.tabs = tabs;
        this.activity = activity;
    }

    @Override
    public ab a(int position) {
        return (((HomeActivity) activity).createFragment(((HistoryItem) tabs.get(position)).title));
    }

    @Override
    public int b() {
        return tabs.size();
    }

    @Override
    public CharSequence c(int position) {
        return ((HistoryItem) tabs.get(position)).content;
    }

    @Override
    public int a_(int position) {
        return ((HistoryItem) tabs.get(position)).kind;
    }
}
