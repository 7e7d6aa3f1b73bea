/*
 * Feeds a ViewPager and its icon tab strip from a list of HistoryItem objects. The page count is
 * the list size, and each position's title, icon resource and fragment come from the item at that
 * index.
 */
package com.bravolor.mainmodel;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.astuetz.PagerSlidingTabStripWithIcon;
import com.bravolor.mainmodel.others.HistoryItem;

import java.util.List;

/**
 * Pager adapter over HistoryItem tabs. The activity must be a HomeActivity, because its
 * createFragment builds each page from the tab's key.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStripWithIcon.IconTabProvider {

    /**
     * Stored as passed, not copied; each element is cast to HistoryItem, so any other type throws
     * ClassCastException on access, and changes to the list need notifyDataSetChanged.
     */
    private final List tabs;
    private Activity activity;

    public TabPagerAdapter(Activity activity, FragmentManager fm, List tabs) {
        super(fm);
        this.tabs = tabs;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for the
        // position yet, so createFragment runs once per page while that fragment is kept.
        return (((HomeActivity) activity).createFragment(((HistoryItem) tabs.get(position)).key));
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((HistoryItem) tabs.get(position)).title;
    }

    @Override
    public int getPageIconResId(int position) {
        return ((HistoryItem) tabs.get(position)).iconId;
    }
}
