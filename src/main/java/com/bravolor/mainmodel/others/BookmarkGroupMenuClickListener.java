/*
 * Opens the group actions popup menu, anchored at the group row's action button, and hands each
 * chosen item together with this group to BookmarkMenuItemListener.
 */
package com.bravolor.mainmodel.others;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.ImageView;

import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.MenuRes;

class BookmarkGroupMenuClickListener implements View.OnClickListener{
    private final ImageView anchor;
    final BookmarkExpandableAdapter adapter;
    private final SearchOptions group;

    BookmarkGroupMenuClickListener(BookmarkExpandableAdapter adapter, final ImageView anchor, final SearchOptions group) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        // A new menu and listener are built on every tap, using the group bound to the row when
        // this listener was set.
        PopupMenu popupMenu = new PopupMenu(adapter.activity, anchor);
        popupMenu.getMenuInflater().inflate(
                MenuRes.bookmark_actions_popupmenu,
                popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new BookmarkMenuItemListener(this, group));
        popupMenu.show();
    }
}
