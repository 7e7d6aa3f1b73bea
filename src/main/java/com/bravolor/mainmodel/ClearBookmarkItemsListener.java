/*
 * Click handler shared by both buttons of the clear-bookmark-items confirmation dialog. Only the
 * positive button starts a ClearBookmarkItemsTask with the DictionaryDatabase instance from
 * getInstance.
 */
package com.bravolor.mainmodel;

import android.content.DialogInterface;

import com.bravolor.mainmodel.util.DictionaryDatabase;

class ClearBookmarkItemsListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;
	
	ClearBookmarkItemsListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Any other button does nothing.
		case DialogInterface.BUTTON_POSITIVE:
			DictionaryDatabase dictionaryHelper = DictionaryDatabase
					.getInstance(activity.getApplicationContext(), null);
			ClearBookmarkItemsTask task = new ClearBookmarkItemsTask(this,
					dictionaryHelper);

			task.execute(new String[]{""});
		default:	break;
		}						
	}	
}
