package com.bravolor.mainmodel.bookmark;

import android.content.DialogInterface;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;

class DialogClickListener implements DialogInterface.OnClickListener {
    final DescriptionFragment owner;

    DialogClickListener(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // RESULT_UNCHANGED leaves everything as is. Otherwise the favourite flag is set to
        // match the new state (1 added, 0 removed), and the callback passed to animateFavorite
        // notifies the activity.
        int result = owner.dataStore.toggleFavorite(owner.item.key);

        if (result != DictionaryDatabase.RESULT_UNCHANGED) {

            if (result == DictionaryDatabase.RESULT_REMOVED) {

                AppUtils.logAnalyticsEvent("Favorite", "remove", "" + owner.item.key);
                owner.item.favorite = 0;
                owner.animateFavorite(new RemoveFavoriteCallback(this));

            } else if (result == DictionaryDatabase.RESULT_ADDED) {
                AppUtils.logAnalyticsEvent("Favorite", "add", "" + owner.item.key);
                owner.item.favorite = 1;
                owner.animateFavorite(new AddFavoriteCallback(this));
            }
        }
    }
}
