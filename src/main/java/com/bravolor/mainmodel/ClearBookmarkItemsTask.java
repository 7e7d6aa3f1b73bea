package com.bravolor.mainmodel;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravolor.resources.StringIds;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;

/**
 * Deletes all bookmark items in the background and reports the outcome on the UI thread with a
 * toast. The value returned by deleteAllBookmarkItems travels in the result field, because the
 * task's own return value is always null.
 */
class ClearBookmarkItemsTask extends AsyncTask {
	final private DictionaryDatabase helper;
	final ClearBookmarkItemsListener listener;

	long result;

	ClearBookmarkItemsTask(ClearBookmarkItemsListener listener, DictionaryDatabase helper) {
		this.listener = listener;
		this.helper = helper;
	}
	
	protected String clearBookmarkItems(String... params) {
		result = helper.deleteAllBookmarkItems();
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return clearBookmarkItems((String[]) params);
	}

	@Override
	protected void onPostExecute(Object taskResult) {
		super.onPostExecute(taskResult);

		// Any result above -1 counts as success. A success toast is shown, key_up_book_itm is set
		// to true (SettingActivity.onCreate resets it to false) and an analytics event is logged.
		if (result > -1) {
			Toast.makeText(listener.activity.getApplicationContext(),
					StringIds.preference_text_clear_bookmark_item_alert_result_success,
					Toast.LENGTH_SHORT).show();
			listener.activity.saveBooleanPreference("key_up_book_itm", true);
			AppUtils.logAnalyticsEvent("Settings", "clearBI", "");
		} else {
			Toast.makeText(listener.activity.getApplicationContext(),
					StringIds.preference_text_clear_alert_result_unsuccess,
					Toast.LENGTH_SHORT).show();
		}

	}
}
