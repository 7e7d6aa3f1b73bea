package com.bravolor.mainmodel;

import android.content.DialogInterface;

import com.bravolor.mainmodel.util.DictionaryDatabase;

/**
 * Click handler shared by both buttons of the clear-favorites confirmation dialog. Only the
 * positive button starts a ClearFavoritesTask with the DictionaryDatabase instance from
 * getInstance.
 */
class ClearFavoritesListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;
	
	ClearFavoritesListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Any other button does nothing.
		case DialogInterface.BUTTON_POSITIVE:
			DictionaryDatabase dictionaryHelper = DictionaryDatabase
					.getInstance(activity.getApplicationContext(), null);
			ClearFavoritesTask task = new ClearFavoritesTask(this,
					dictionaryHelper);

			task.execute(new String[]{""});
		default:	break;
		}						
	}	
}
