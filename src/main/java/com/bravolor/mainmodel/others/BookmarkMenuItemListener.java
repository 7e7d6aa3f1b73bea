/*
 * Handles the group popup menu. Clear and remove first go through a confirmation dialog, rename
 * opens the adapter's rename dialog, and each of the four sort items saves a sort code for the
 * group and then reorders the group's cached list. Every path returns true.
 */
package com.bravolor.mainmodel.others;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import java.util.Collections;
import java.util.List;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.StringIds;

class BookmarkMenuItemListener implements PopupMenu.OnMenuItemClickListener{
    final BookmarkGroupMenuClickListener owner;
    private final SearchOptions group;

    BookmarkMenuItemListener(BookmarkGroupMenuClickListener owner, final SearchOptions group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Clearing and removing only show a dialog here; the storage work happens in the confirm
        // listeners.
        if (item.getItemId() == IdRes.action_bookmark_clear_items) {
            AppUtils.showConfirmDialog(
                    StringIds.action_confirmation_dialog_message,
                    0,
                    this.owner.adapter.activity,
                    false,
                    new BookmarkClearConfirmListener(this, group)
            );
        } else if (item.getItemId() == IdRes.action_bookmark_remove) {
            AppUtils.showConfirmDialog(
                    StringIds.action_confirmation_dialog_message,
                    0,
                    this.owner.adapter.activity,
                    false,
                    new BookmarkRemoveConfirmListener(this, group)
            );
        } else if (item.getItemId() == IdRes.action_bookmark_rename) {
            // This analytics event marks the start. RenameConfirmClickListener logs the finish
            // only when the name actually changes.
            this.owner.adapter.showRenameDialog(group);
            AppUtils.logAnalyticsEvent("Bookmark", "Rename", "Start");
        } else if (item.getItemId() == IdRes.action_bookmark_sort_by_date_asc) {
            // Each sort branch passes the same code to setOrderType and getSortComparator: 1 for
            // date ascending, 0 for date descending, 3 for name ascending and 2 for name
            // descending, matching each branch's analytics label.
            AppSettings.setOrderType(group.code, 1, this.owner.adapter.activity);
            // Sorts the group's list in place, so the new order shows at the next refresh without
            // reloading from storage.
            Collections.sort(
                    (List)this.owner.adapter.childrenByGroup.get(group),
                    AppUtils.getSortComparator(1)
            );
            // This refresh also reports the unchanged group count to the repository.
            this.owner.adapter.notifyDataSetChanged();
            AppUtils.logAnalyticsEvent("Bookmark", "Sort", "Date ASC");
        } else if (item.getItemId() == IdRes.action_bookmark_sort_by_date_desc) {
            AppSettings.setOrderType(group.code, 0, this.owner.adapter.activity);
            Collections.sort(
                    (List)this.owner.adapter.childrenByGroup.get(group),
                    AppUtils.getSortComparator(0)
            );
            this.owner.adapter.notifyDataSetChanged();
            AppUtils.logAnalyticsEvent("Bookmark", "Sort", "Date DESC");
        } else if (item.getItemId() == IdRes.action_bookmark_sort_by_name_asc) {
            AppSettings.setOrderType(group.code, 3, this.owner.adapter.activity);
            Collections.sort(
                    (List)this.owner.adapter.childrenByGroup.get(group),
                    AppUtils.getSortComparator(3)
            );
            this.owner.adapter.notifyDataSetChanged();
            AppUtils.logAnalyticsEvent("Bookmark", "Sort", "Name ASC");
        } else if (item.getItemId() == IdRes.action_bookmark_sort_by_name_desc){
            AppSettings.setOrderType(group.code, 2, this.owner.adapter.activity);
            Collections.sort(
                    (List)this.owner.adapter.childrenByGroup.get(group),
                    AppUtils.getSortComparator(2)
            );
            this.owner.adapter.notifyDataSetChanged();
            AppUtils.logAnalyticsEvent("Bookmark", "Sort", "Name DESC");
        }
        // The click counts as consumed for every item, including ids that no branch matches.
        return true;
    }
}
