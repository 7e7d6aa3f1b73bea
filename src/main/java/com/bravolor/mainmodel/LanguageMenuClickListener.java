/*
 * Opens the language popup anchored to the toolbar toggle layout. Each click inflates a fresh
 * menu, marks the stored primary language bold and checked, and shows the popup with icons. It
 * then attaches a LanguageItemClickListener to the popup's list view, which handles the selection.
 */
package com.bravolor.mainmodel;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.resources.MenuRes;

class LanguageMenuClickListener implements View.OnClickListener {

    final HomeActivity activity;

    private final LinearLayout layout;
    private final TextView title;
    private final ImageView icon;

    LanguageMenuClickListener(HomeActivity activity, LinearLayout toggle, TextView title,
            ImageView icon) {
        this.activity = activity;
        this.layout = toggle;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {

        android.support.v7.view.menu.MenuBuilder menu = new android.support.v7.view.menu.MenuBuilder(activity);
        activity.getMenuInflater().inflate(MenuRes.toolbar_lang_menu, menu);
        final android.support.v7.view.menu.MenuPopupHelper menuPopup = new android.support.v7.view.menu.MenuPopupHelper(activity, menu, layout);
        int itemIndex = AppSettings.getPrimaryLanguage(activity);
        // The stored index is used only when it falls inside the menu; e.g. -1 or an index past
        // the last item leaves every item unmarked instead of throwing.
        if (itemIndex > -1 && itemIndex < menu.size()) {
            String originalTitle = menu.getItem(itemIndex).getTitle().toString();
            // Html.fromHtml turns the title into styled text, so the current language shows in
            // bold; because the menu is rebuilt on every click, the bold never stays on an old
            // choice.
            menu.getItem(itemIndex).setTitle(Html.fromHtml("<b>" + originalTitle + "</b>"));
            menu.getItem(itemIndex).setChecked(true);
        }
        menuPopup.setForceShowIcon(true);

        menuPopup.show();
        // When getPopup() returns null, no item click listener is attached.
        if (menuPopup.getPopup() == null)
            return;

        // The listener gets this same menu and popup, so it can update these items and dismiss
        // this popup.
        menuPopup.getPopup().getListView().setOnItemClickListener(
                new LanguageItemClickListener(this, title, menu, icon, menuPopup));

    }

}
