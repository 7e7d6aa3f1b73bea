/*
 * Shows the user's lookup history with four filter tabs and keeps the list current as entries are
 * added or cleared elsewhere. onCreate loads today's rows through HistoryLoadTask. onCreateView
 * binds the tabs and a HistoryScrollListener, which pages in further rows through loadMoreTask and
 * updateTask using offset and periodType. A tab click stores the new filter state, resets paging
 * and runs HistoryFilterTask, which replaces the list contents and animates the change. The
 * selected tab lives in the static SelectableTab.selectedId, so every SelectableTab shares it.
 */
package com.bravolor.mainmodel.bookmark;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.BaseFragment;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.RankedEntry;
import com.bravolor.mainmodel.others.HistoryAdapter;
import com.bravolor.mainmodel.others.HistoryCallback;
import com.bravolor.mainmodel.others.SelectableTab;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * History list with four filter tabs: 1 today, 2 month, 3 all, 4 top. tabsEnabled gates tab clicks
 * while a filter change runs, and canLoadMore gates scroll paging.
 */
public class HistoryFragment extends BaseFragment implements View.OnClickListener, HistoryCallback {
    public static int defaultTabId = 3;
    /**
     * Rows read by HistoryLoadTask, and null until it returns, which is why the callbacks below
     * check it or the adapter first.
     */
    List histories;
    HistoryAdapter adapter;
    PlaybackBase host;
    boolean tabsEnabled;
    boolean canLoadMore;
    List loadedItems;
    ListView listView;
    LinearLayout alertLayout;
    TextView alertText;
    /**
     * Tab number of the active filter, 1 to 4; scroll paging is skipped while it is 4.
     */
    int selectedFilter;
    DictionaryDatabase database;
    Runnable updateTask;
    Runnable loadMoreTask;
    int offset;
    /**
     * Value passed to the history query: the start of today or of the month in seconds for tabs 1
     * and 2, -1 for tab 3 and -2 for tab 4.
     */
    int periodType;
    /**
     * The four SelectableTab objects of the current view, redrawn together whenever the selection
     * or the color changes.
     */
    List filterButtons;

    @Override
    public void onHistoryAdded(int curFragPosition, RankedEntry entry) {
        // Entries raised by this page itself are skipped, and the list is only patched once the
        // adapter exists.
        if (getPageKey() != curFragPosition) {
            if (adapter != null) {
                // In mode 4 the list is a ranking. A repeat entry increments the stored entry's
                // order and re-sorts the list by RankedEntry's own ordering, so an entry at order
                // 2 becomes 3 and may move up. A new entry is appended with order 1.
                if (adapter.getMode() == 4) {
                    entry.order = 0;
                    int idx = histories.indexOf(entry);
                    if (histories.contains(entry)) {
                        RankedEntry item = (RankedEntry) histories.get(idx);
                        item.order++;
                        Collections.sort(histories);
                    } else {
                        entry.order = 1;
                        histories.add(entry);
                    }
                } else {
                    // In the other modes the newest entry goes to the top.
                    histories.add(0, entry);
                }
            }
            // If an empty result had hidden the list, it is brought back at full opacity and in
            // its original position, and the alert is hidden.
            if (listView != null && listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
                alertLayout.setVisibility(View.INVISIBLE);
                listView.setAlpha(1);
                listView.setTranslationY(0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getPageKey() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = DictionaryDatabase.getInstance(getActivity(), null);
        this.offset = 0;
        // tabsEnabled is armed in onCreateView instead, so every fresh view accepts tab clicks.
        this.canLoadMore = true;
        this.selectedFilter = 1;
        // Tab 1 is selected at start, so paging queries today's rows, matching the period
        // HistoryLoadTask uses.
        this.periodType = AppUtils.todayStartSeconds();
        loadMoreTask = new HistoryLoadRunnable(this);
        updateTask = new HistoryUpdateRunnable(this);
        new HistoryLoadTask(this).execute(new String[0]);
        // Because the selection is static, creating a new page resets it to tab 1 for every tab.
        SelectableTab.selectedId = 1;
        filterButtons = new ArrayList();
        new SelectableTab(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabsEnabled = true;
        View rootView = inflater.inflate(LayoutRes.page_history, container, false);
        // The selection color is read from settings again each time a view is built.
        SelectableTab.selectedColor = AppSettings.getPrimaryColorValue(getActivity());
        listView = (ListView) rootView.findViewById(IdRes.list_history_list);
        alertLayout = (LinearLayout) rootView.findViewById(IdRes.alert);
        alertText = (TextView) rootView.findViewById(IdRes.alertText);
        // If the first load already returned no rows, the empty message is shown as soon as the
        // text view exists; HistoryLoadTask covers the case where the load finishes after the
        // view.
        if (histories != null && histories.size() == 0 && alertText != null) {
            showEmptyMessage();
        }
        SelectableTab todayButton = new SelectableTab(1);
        SelectableTab monthButton = new SelectableTab(2);
        SelectableTab allButton = new SelectableTab(3);
        SelectableTab topButton = new SelectableTab(4);
        todayButton.container = (RelativeLayout) rootView.findViewById(IdRes.show_day_history);
        todayButton.icon = (ImageView) rootView.findViewById(IdRes.show_day_history_img);
        todayButton.label = (TextView) rootView.findViewById(IdRes.show_day_history_text);
        monthButton.container = (RelativeLayout) rootView.findViewById(IdRes.show_month_history);
        monthButton.icon = (ImageView) rootView.findViewById(IdRes.show_month_history_img);
        monthButton.label = (TextView) rootView.findViewById(IdRes.show_month_history_text);
        allButton.container = (RelativeLayout) rootView.findViewById(IdRes.show_all_history);
        allButton.icon = (ImageView) rootView.findViewById(IdRes.show_all_history_img);
        allButton.label = (TextView) rootView.findViewById(IdRes.show_all_history_text);
        topButton.container = (RelativeLayout) rootView.findViewById(IdRes.show_top_history);
        topButton.icon = (ImageView) rootView.findViewById(IdRes.show_top_img);
        topButton.label = (TextView) rootView.findViewById(IdRes.show_top_text);
        todayButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        todayButton.applyId();
        monthButton.applyId();
        allButton.applyId();
        topButton.applyId();
        // The tabs of an earlier view of this page are gone with it.
        filterButtons.clear();
        filterButtons.add(todayButton);
        filterButtons.add(monthButton);
        filterButtons.add(allButton);
        filterButtons.add(topButton);
        // Each tab redraws against SelectableTab.selectedId, which outlives the view, so a rebuilt
        // view shows the earlier selection.
        for (Iterator iter = filterButtons.iterator(); iter.hasNext(); ) {
            SelectableTab selectableTab = (SelectableTab) iter.next();
            selectableTab.updateState();
        }
        host = (PlaybackBase) getActivity();
        // adapter may still be null here; HistoryLoadTask attaches it when it finishes.
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new HistoryScrollListener(this));
        return rootView;
    }

    @Override
    public long deleteHistoryRow(int index) {
        return database.deleteHistoryById(index);
    }

    @Override
    public void refreshContent() {
        // Nothing is refreshed while detached, since the color lookup needs the activity.
        if (getActivity() != null) {
            SelectableTab.selectedColor = AppSettings.getPrimaryColorValue(getActivity());
            for (Iterator iter = filterButtons.iterator(); iter.hasNext(); ) {
                SelectableTab selectableTab = (SelectableTab) iter.next();
                selectableTab.updateState();
            }
            if (adapter != null) {
                adapter.refreshTextStyle();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public long deleteItemHistory(int index) {
        return database.deleteHistoryForItem(index);
    }

    @Override
    public void openEntry(int index) {
        ((PlaybackBase) getActivity()).openEntry(index);
    }

    @Override
    public void onHistoryCleared() {
        if (getActivity() != null) {
            if (histories != null) {
                histories.clear();
            }
            // The empty message is shown even when histories is still null, that is, before the
            // first load returned.
            showEmptyMessage();
        }
    }

    public void showEmptyMessage() {
        if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
        }
        if (alertLayout != null) {
            alertLayout.setVisibility(View.VISIBLE);
            // A tab change left its own view in the alert, slid out of sight.
            alertLayout.setTranslationY(0);
            // alertText is re-added only when something else replaced it, such as the LoadingView
            // placed by HistoryFilterTask.onPreExecute.
            if (alertText != null && alertText.getParent() != alertLayout) {
                alertLayout.removeAllViews();
                alertLayout.addView(alertText);
            }
        }
        String message = "";
        // The selected tab's label fills the placeholder of the no-result text; an id outside 1 to
        // 4 fills in no label.
        switch (SelectableTab.selectedId) {
            case 1:
                message = getActivity().getResources().getString(StringIds.activity_history_today);
                break;

            case 2:
                message = getActivity().getResources().getString(StringIds.activity_history_month);
                break;

            case 3:
                message = getActivity().getResources().getString(StringIds.activity_history_all);
                break;

            case 4:
                message = getActivity().getResources().getString(StringIds.activity_history_top);
                break;
        }
        message = String.format(getActivity().getResources().getString(StringIds.activity_no_history_result), message);
        if (alertText != null) {
            // Bold is applied on top of the view's current typeface.
            alertText.setTypeface(alertText.getTypeface(), Typeface.BOLD);
            alertText.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a filter change runs; FilterAnimationListener sets tabsEnabled
        // back to true after a change that found rows.
        if (tabsEnabled) {
            // An open description is closed first, even when the click does not change the tab.
            if (!host.isDescriptionClosed()) {
                host.closeDescription(null);
            }
            // The view id is taken as the tab number; clicking the tab that is already selected
            // does nothing more.
            int index = v.getId();
            if (index != SelectableTab.selectedId) {
                SelectableTab.selectedId = index;
                for (Iterator iter = filterButtons.iterator(); iter.hasNext(); ) {
                    SelectableTab selectableTab = (SelectableTab) iter.next();
                    selectableTab.updateState();
                }
                // Paging restarts at offset 0 with loading allowed again, and the tabs stay locked
                // until the filter animation ends.
                tabsEnabled = false;
                canLoadMore = true;
                offset = 0;
                selectedFilter = index;
                // Example: tab 2 passes monthStartSeconds() as the period and logs the month
                // event.
                periodType = -1;
                switch (index) {
                    case 1:
                        periodType = AppUtils.todayStartSeconds();
                        AppUtils.logAnalyticsEvent("History", "day", "");
                        break;

                    case 2:
                        periodType = AppUtils.monthStartSeconds();
                        AppUtils.logAnalyticsEvent("History", "month", "");
                        break;

                    case 3:
                        periodType = -1;
                        AppUtils.logAnalyticsEvent("History", "all", "");
                        break;

                    case 4:
                        periodType = -2;
                        AppUtils.logAnalyticsEvent("History", "top", "");
                        break;
                }
                // The adapter mode follows the tab number, so mode 4 is the ranking that
                // onHistoryAdded keeps sorted.
                if (adapter != null) {
                    adapter.setMode(index);
                }
                // The arguments are the period value, then the tab number, as HistoryFilterTask
                // parses them.
                new HistoryFilterTask(this).execute(new String[]{String.valueOf(periodType), String.valueOf(index)});
            }
        }
    }

}
