package com.bravolor.mainmodel.bookmark;

import android.support.v7.view.menu.v;
import android.view.View;
import android.widget.AdapterView;

import com.bravolor.mainmodel.speech.LanguageSlot;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    private final v popup;
    final DescriptionFragment owner;

    LanguageItemClickListener(DescriptionFragment owner, v menu) {
        this.owner = owner;
        popup = menu;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 speaks the first language and any other position speaks the second. popup.e()
        // is called after either choice.
        if (position == 0) {
            owner.speakText(null, LanguageSlot.FIRST_LANG);
            popup.e();
        } else {
            owner.speakText(null, LanguageSlot.SECOND_LANG);
            popup.e();
        }
    }
}
