package com.bravolor.mainmodel.bookmark;

import android.support.v7.view.menu.MenuPopupHelper;
import android.view.View;
import android.widget.AdapterView;

import com.bravolor.mainmodel.speech.LanguageSlot;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    private final MenuPopupHelper popup;
    final DescriptionFragment owner;

    LanguageItemClickListener(DescriptionFragment owner, MenuPopupHelper menu) {
        this.owner = owner;
        popup = menu;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 speaks the first language and any other position speaks the second. popup.dismiss()
        // is called after either choice.
        if (position == 0) {
            owner.speakText(null, LanguageSlot.FIRST_LANG);
            popup.dismiss();
        } else {
            owner.speakText(null, LanguageSlot.SECOND_LANG);
            popup.dismiss();
        }
    }
}
