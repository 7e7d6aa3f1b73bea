package com.bravolor.mainmodel;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravolor.resources.StringIds;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;

/**
 * Deletes all favorites in the background and reports the outcome on the UI thread with a toast.
 * The value returned by deleteAllFavorites travels in the result field, because the task's own
 * return value is always null.
 */
class ClearFavoritesTask extends AsyncTask {
	final private DictionaryDatabase helper;
	final ClearFavoritesListener listener;

	long result;

	ClearFavoritesTask(ClearFavoritesListener listener, DictionaryDatabase helper) {
		this.listener = listener;
		this.helper = helper;
	}

	protected String clearFavorites(String... params) {
		result = helper.deleteAllFavorites();
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return clearFavorites((String[]) params);
	}

	@Override
	protected void onPostExecute(Object taskResult) {
		super.onPostExecute(taskResult);

		// Any result above -1 counts as success. An event is logged, a success toast is shown and
		// key_up_fav is set to true (SettingActivity.onCreate resets it to false).
		if (result > -1) {
			AppUtils.logAnalyticsEvent("Settings", "clearFav", "");
			Toast.makeText(listener.activity.getApplicationContext(),
					StringIds.preference_text_clear_favorite_alert_result_success,
					Toast.LENGTH_SHORT).show();
			listener.activity.saveBooleanPreference("key_up_fav", true);
		} else {
			Toast.makeText(listener.activity.getApplicationContext(),
					StringIds.preference_text_clear_alert_result_unsuccess,
					Toast.LENGTH_SHORT).show();
		}

	}
}
