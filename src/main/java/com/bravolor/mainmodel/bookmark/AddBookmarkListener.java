package com.bravolor.mainmodel.bookmark;

import android.view.View;
import android.widget.Toast;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.ListenerBase;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.resources.StringIds;

/**
 * Accept button of the add-to-bookmark dialog. Puts the item into the selected bookmark, or into a
 * new one named in the dialog with the selected colour, tells the pages and closes the dialog.
 * With no bookmark chosen, or an empty name, it only shows why.
 */
class AddBookmarkListener implements View.OnClickListener {
    final AddBookmarkFragment owner;
    private final int[] colors;

    AddBookmarkListener(AddBookmarkFragment owner, int[] colors) {
        this.owner = owner;
        this.colors = colors;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionType == 3) {
            Toast.makeText(owner.getActivity(), StringIds.select_bookmark, Toast.LENGTH_SHORT).show();
            return;
        }

        SearchResult result = new SearchResult();
        result.item = new Item(owner.itemId);

        if (owner.actionType == 4) {
            String name = owner.bookmarkNameEdit.getText().toString();
            if (name.isEmpty()) {
                owner.bookmarkNameEdit.setError(owner.getResources().getString(StringIds.action_empty_field_error));
                return;
            }
            // actionType 4 makes the database insert the bookmark before the item.
            result.options.actionType = 4;
            result.options.label = name;
            result.options.color = colors[owner.selectedColorIndex];
        } else {
            result.options = (SearchOptions) owner.bookmarkSpinner.getSelectedItem();
        }

        if (owner.database.addBookmarkItem(result)) {
            ((ListenerBase) owner.getActivity()).dispatchBookmarkItemAdded(6, result);
            AppUtils.logAnalyticsEvent("Bookmark", "Add", "" + owner.itemId);
            owner.dismiss();
        }
    }
}
