/*
 * AsyncTask that deletes all history on a background thread, then reports the outcome with a toast
 * on the main thread. The value from deleteAllHistory is kept in the result field rather than
 * returned, so onPostExecute reads the field and ignores its argument. On success it also logs an
 * analytics event and saves key_up_his as true through the settings activity.
 */
package com.bravolor.mainmodel;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.resources.StringIds;

class ClearHistoryTask extends AsyncTask {

    /**
     * Written only in doInBackground; any value above -1 counts as success, so a return of 0 still
     * shows the success toast.
     */
    long result;
    final ClearHistoryDialogListener parent;
    private final DictionaryDatabase helper;

    ClearHistoryTask(ClearHistoryDialogListener parent, DictionaryDatabase db) {
        this.parent = parent;
        this.helper = db;
    }

    protected String clearHistory(String... params) {
        result = this.helper.deleteAllHistory();
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // With the raw AsyncTask the String[] from execute arrives as params itself, so the cast
        // to String[] holds.
        return this.clearHistory((String[]) params);
    }

    @Override
    protected void onPostExecute(Object value) {
        super.onPostExecute(value);
        if (result > -1) {
            AppUtils.logAnalyticsEvent("Settings", "clearH", "");
            Toast.makeText(this.parent.activity.getApplicationContext(),
                    StringIds.preference_text_clear_history_alert_result_success, Toast.LENGTH_SHORT).show();
            this.parent.activity.saveBooleanPreference("key_up_his", true);
        } else {
            Toast.makeText(this.parent.activity.getApplicationContext(),
                    StringIds.preference_text_clear_alert_result_unsuccess, Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
