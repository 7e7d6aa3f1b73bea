/*
 * Runs the contextual action mode for text selected in the description. Creating the mode strips
 * the system menu to select-all and copy, adds the app's share, search and speech items, puts the
 * activity into two-pane layout and flags selection mode. Destroying the mode reverses these
 * steps. The mode is kept in actionMode so dismiss and refresh can end it from outside.
 * onActionItemClicked turns the ordered selection bounds into a share, a search or speech.
 */
package com.bravolor.mainmodel.bookmark;

import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bravolor.mainmodel.speech.LanguageSlot;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.MenuRes;

import java.util.ArrayList;
import java.util.List;

class SelectionActionCallback implements ActionMode.Callback {
    final DescriptionFragment owner;
    /**
     * Set in onCreateActionMode; null before the first selection and after refresh.
     */
    ActionMode actionMode;

    SelectionActionCallback(DescriptionFragment owner) {
        this.owner = owner;
    }

    public void dismiss() {
        if (actionMode != null)
            actionMode.finish();
    }

    /**
     * Called when the settings or colours change under a running selection: the selection ends,
     * so that its menu is built again for the new settings on the next one.
     */
    public void refresh() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // false reports the item as unhandled, which is the result for unknown ids and for the
        // speech item when two languages are supported.
        boolean result = false;

        // A selection made backwards has its start after its end.
        int start = Math.min(owner.descriptionText.getSelectionStart(), owner.descriptionText.getSelectionEnd());
        // For example, a selection anchored at 12 and dragged back to 5 gives start 5 and end 12.
        int end = Math.max(owner.descriptionText.getSelectionStart(), owner.descriptionText.getSelectionEnd());

        int id = item.getItemId();

        if (id == IdRes.textview_selection_share) {
            // The share call receives owner.item.path together with the bounds, not the selected
            // text itself.
            AppUtils.shareText(owner.item.path, start, end, owner.getActivity());
            mode.finish();
            result = true;
        } else if (id == IdRes.textview_selection_search) {

            // The selection bounds are applied to descriptionView's text. Requiring end > start and end
            // <= length keeps substring in range, so an empty selection is ignored.
            if (SharedViews.activity != null && SharedViews.descriptionView != null && SharedViews.descriptionView.getText().length() > 0 && end > start && SharedViews.descriptionView.getText().length() >= end) {
                ((PlaybackBase) SharedViews.activity).searchText(SharedViews.descriptionView.getText().toString().substring(start, end));
                // The search is logged only when it actually ran.
                AppUtils.logAnalyticsEvent("Description", "search", "");
            }

            // The selection ends whether or not a search was run.
            mode.finish();
            result = true;
        } else if (id == IdRes.textview_selection_tts) {
            AppUtils.logAnalyticsEvent("TTS", "start", "toolbar");

            // When two languages are supported, this item does nothing here, and the choice comes
            // from the per-language items handled below.
            boolean twoLang = AppSettings.isTwoLanguageSupported(owner.getActivity());

            if (!twoLang) {
                // With a single language, speech uses the SECOND_LANG slot.
                owner.speakText(null, LanguageSlot.SECOND_LANG);
                result = true;
            }
        } else if (id == IdRes.textview_selection_tts_lang_1) {
            owner.speakText(null, LanguageSlot.FIRST_LANG);
            result = true;
        } else if (id == IdRes.textview_selection_tts_lang_2) {
            owner.speakText(null, LanguageSlot.SECOND_LANG);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        actionMode = mode;
        // The menu ids are collected first and removed in a second pass, because removing items
        // while walking menu indices would shift the items that follow.
        List<Integer> available = new ArrayList<Integer>();
        available.add(android.R.id.selectAll);
        available.add(android.R.id.copy);

        List<Integer> items = new ArrayList<Integer>();

        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getItemId());
        }

        // Keep only the select-all and copy entries of the system menu
        for (int i = 0; i < items.size(); i++) {
            if (!available.contains(items.get(i))) {
                menu.removeItem(items.get(i));
            }
        }

        // The fragment's own movement method replaces link handling while text is selected;
        // onDestroyActionMode puts LinkMovementMethod back.
        owner.descriptionText.setMovementMethod(owner.movementMethod);
        MenuInflater modeInflater = mode.getMenuInflater();

        boolean twoLanguage = AppSettings.isTwoLanguageSupported(owner.getActivity());

        if (twoLanguage) {
            // The app items are inflated after the filter, so they are not stripped along with the
            // system entries.
            modeInflater.inflate(MenuRes.textview_selection_mode_two_language, menu);
        } else {
            modeInflater.inflate(MenuRes.textview_selection_mode, menu);
        }

        // The generic speech item is removed when text-to-speech is off in the settings or the
        // engine is unavailable.
        boolean tts = AppSettings.isTtsSupported(owner.getActivity());

        if (!tts)
            menu.removeItem(IdRes.textview_selection_tts);
        else {
            if (!owner.ttsEngine.isAvailable(owner.getActivity()))
                menu.removeItem(IdRes.textview_selection_tts);
        }

        ((PlaybackBase) owner.getActivity()).setTwoPane(true);
        ((PlaybackBase) owner.getActivity()).resizeMaximizedDescription();
        // The two-pane switch and resize happen before the fragment is flagged as being in
        // selection mode.
        owner.setSelectionMode(true);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Restores clickable links now that the selection is over.
        owner.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        ((PlaybackBase) owner.getActivity()).setTwoPane(false);
        ((PlaybackBase) owner.getActivity()).resizeMaximizedDescription();
        owner.setSelectionMode(false);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the framework the menu was not changed after creation.
        return false;
    }
}
