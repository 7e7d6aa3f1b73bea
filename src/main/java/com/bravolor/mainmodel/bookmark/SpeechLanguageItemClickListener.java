/*
 * Handles a tap in the speech language popup built by startVoiceSearch. Position 0 means the first
 * language and position 1 the second. Each is checked for recognizer support and either starts
 * recognition through the fragment or shows a toast naming the language. Any other position only
 * closes the menu. The popup is closed whenever the helper is non-null, whatever was tapped.
 */
package com.bravolor.mainmodel.bookmark;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppSettings;

class SpeechLanguageItemClickListener implements AdapterView.OnItemClickListener{
    SearchFragment owner;
    private final android.support.v7.view.menu.MenuPopupHelper popupMenu;
    SpeechLanguageItemClickListener(SearchFragment fragment, android.support.v7.view.menu.MenuPopupHelper menuPop){
        owner = fragment;
        popupMenu = menuPop;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the item order of the inflated speech recognition menu.
        if(position == 0){
            if(AppSettings.isSrSupportLang1(owner.getActivity())){
                String language = AppSettings.getSrLang1(owner.getActivity());
                owner.startSpeechRecognition(language);
            }
            else{
                String langDescription = owner.getActivity().getResources().getString(R.string.first_lang_desc);
                // The not-supported message is formatted with the language's description string.
                String message = owner.getActivity().getResources().getString(R.string.activity_speech_not_supported_for_language, langDescription);
                Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();

            }

        }
        else if(position == 1){
            if(AppSettings.isSrSupportLang2(owner.getActivity())){
                String language = AppSettings.getSrLang2(owner.getActivity());
                owner.startSpeechRecognition(language);
            }
            else{
                String langDescription = owner.getActivity().getResources().getString(R.string.second_lang_desc);
                String message = owner.getActivity().getResources().getString(R.string.activity_speech_not_supported_for_language, langDescription);
                Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
        // Closing happens after recognition is requested or the toast is shown.
        if(popupMenu != null){
            popupMenu.dismiss();
        }
    }
}
