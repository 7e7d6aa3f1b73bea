/*
 * Runs when the clear-items confirmation is accepted. It asks the repository to empty the group,
 * and only if the result is above zero does it show a toast, empty the cached list for that group,
 * redraw the list and log an analytics event.
 */
package com.bravolor.mainmodel.others;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.StringIds;

class BookmarkClearConfirmListener implements DialogInterface.OnClickListener{
    private final SearchOptions group;
    final BookmarkMenuItemListener owner;

    BookmarkClearConfirmListener(BookmarkMenuItemListener owner, final SearchOptions group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.owner.owner.adapter.repository
                .clearGroup(this.group.code) > 0L) {
            Toast.makeText(this.owner.owner.adapter.activity,
                    this.owner.owner.adapter.activity.getResources()
                            .getString(StringIds.preference_text_bookmark_items_cleared), Toast.LENGTH_LONG)
                    .show();
            ((List) this.owner.owner.adapter.childrenByGroup.get(this.group)).clear();
            // The group row stays and now shows a count of 0, and the repository is told the
            // unchanged group count.
            this.owner.owner.adapter.notifyDataSetChanged();
            AppUtils.logAnalyticsEvent("Bookmark", "Clear Items", "");
        }
    }
}
