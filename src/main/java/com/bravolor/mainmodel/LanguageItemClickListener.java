/*
 * Handles a tap in the language popup list built by LanguageMenuClickListener. It always stores
 * the tapped position as the primary language and dismisses the popup. Only when that position
 * differs from the stored one does it update the toolbar title, move the check mark, refresh the
 * toggle and resume all fragments.
 */
package com.bravolor.mainmodel;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.mainmodel.util.AppSettings;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final LanguageMenuClickListener parent;

    private final TextView title;
    private final android.support.v7.view.menu.MenuBuilder menu;
    private final ImageView icon;
    private final android.support.v7.view.menu.MenuPopupHelper popup;

    LanguageItemClickListener(LanguageMenuClickListener parent, TextView title, android.support.v7.view.menu.MenuBuilder menu,
            ImageView icon, android.support.v7.view.menu.MenuPopupHelper menuPopup) {
        this.parent = parent;
        this.title = title;
        this.menu = menu;
        this.icon = icon;
        this.popup = menuPopup;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Read before the write below, so curIndex is the previous choice; tapping the current
        // language, e.g. position 2 while 2 is stored, rewrites 2 and skips the UI update.
        int curIndex = AppSettings.getPrimaryLanguage(parent.activity);
        AppSettings.setPrimaryLanguage(parent.activity, position);
        if (curIndex != position) {
            Log.v("opp", "opp : update UI");
            title.setText(menu.getItem(position).getTitle());
            // Clearing every item first leaves exactly one checked item, the tapped one.
            for (int i = 0; i < menu.size(); ++i) {
                menu.getItem(i).setChecked(false);
            }
            menu.getItem(position).setChecked(true);
            parent.activity.updateLanguageToggle(title, icon);
            parent.activity.resumeAllFragments();
        }
        if (popup != null)
            popup.dismiss();

    }
}
