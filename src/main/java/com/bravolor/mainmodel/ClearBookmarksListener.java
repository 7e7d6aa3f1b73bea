package com.bravolor.mainmodel;

import android.content.DialogInterface;

import com.bravolor.mainmodel.util.DictionaryDatabase;

/**
 * Click handler shared by both buttons of the clear-bookmarks confirmation dialog. Only the
 * positive button starts a ClearBookmarksTask with the DictionaryDatabase instance from
 * getInstance.
 */
class ClearBookmarksListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;
	
	ClearBookmarksListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Any other button does nothing.
		case DialogInterface.BUTTON_POSITIVE:
			DictionaryDatabase dictionaryHelper = DictionaryDatabase
					.getInstance(activity.getApplicationContext(), null);
			ClearBookmarksTask task = new ClearBookmarksTask(this,
					dictionaryHelper);
			task.execute(new String[]{""});
		default:	break;
		}						
	}	
}
