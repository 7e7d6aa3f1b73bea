/*
 * After the remove confirmation, deletes the whole group in the repository. Only if the result is
 * above zero does it show a toast, drop the group's entries and the group itself from the
 * adapter's data, refresh the list and log the removal.
 */
package com.bravolor.mainmodel.others;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.StringIds;

class BookmarkRemoveConfirmListener implements DialogInterface.OnClickListener {
    private final SearchOptions group;
    final BookmarkMenuItemListener owner;

    BookmarkRemoveConfirmListener(BookmarkMenuItemListener owner, final SearchOptions group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.owner.owner.adapter.repository
                .removeGroup(this.group.code) > 0L) {
            Toast.makeText(this.owner.owner.adapter.activity,
                    this.owner.owner.adapter.activity.getResources()
                            .getString(StringIds.preference_text_bookmark_removed), Toast.LENGTH_LONG)
                    .show();
            ((List) this.owner.owner.adapter.childrenByGroup.get(this.group)).clear();
            // The map entry for the group stays and holds an empty list; only the groups list
            // loses the group, so its row disappears.
            this.owner.owner.adapter.groups.remove(this.group);
            // The repository then gets the reduced group count, for example 3 becoming 2.
            this.owner.owner.adapter.notifyDataSetChanged();
            AppUtils.logAnalyticsEvent("Bookmark", "Remove", "");
        }
    }
}
