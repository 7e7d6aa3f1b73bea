/*
 * Deletes all bookmarks in the background and reports the outcome on the UI thread with a toast.
 * The value returned by deleteAllBookmarks travels in the result field, because the task's own
 * return value is always null.
 */
package com.bravolor.mainmodel;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravolor.resources.StringIds;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;

class ClearBookmarksTask extends AsyncTask {
	final private DictionaryDatabase helper;
	final ClearBookmarksListener listener;

	long result;

	ClearBookmarksTask(ClearBookmarksListener listener, DictionaryDatabase helper) {
		this.listener = listener;
		this.helper = helper;		
	}

	protected String clearBookmarks(String... params) {
		result = helper.deleteAllBookmarks();
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return clearBookmarks((String[]) params);
	}

	@Override
	protected void onPostExecute(Object taskResult) {
		super.onPostExecute(taskResult);

		// Any result above -1 counts as success. An event is logged, a success toast is shown and
		// key_up_book is set to true (SettingActivity.onCreate resets it to false).
		if (result > -1) {
			AppUtils.logAnalyticsEvent("Settings", "clearBm", "");
			Toast.makeText(listener.activity.getApplicationContext(),
					StringIds.preference_text_clear_bookmark_alert_result_success,
					Toast.LENGTH_SHORT).show();
			listener.activity.saveBooleanPreference("key_up_book", true);
		} else {
			Toast.makeText(listener.activity.getApplicationContext(),
					StringIds.preference_text_clear_alert_result_unsuccess,
					Toast.LENGTH_SHORT).show();
		}

	}
}
