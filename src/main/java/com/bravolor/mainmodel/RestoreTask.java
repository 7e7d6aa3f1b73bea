/*
 * Reads the gzip-compressed JSON backup that BackupTask writes to external storage and imports it
 * into the dictionary database, off the UI thread. onPreExecute shows a non-cancelable spinner,
 * and doInBackground delegates to doRestore, which returns a string resource id. onPostExecute
 * passes that id to onRestoreFinished, which toasts it and dismisses the spinner. The restored
 * flag in AppSettings ends true only when the import succeeds.
 */
package com.bravolor.mainmodel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravolor.resources.StringIds;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;

class RestoreTask extends AsyncTask {
	ProgressDialog progressDialog;
	final SettingActivity activity;

	RestoreTask(SettingActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seeandroid.os.AsyncTask#doInBackground(Params[])
	 */
	protected Integer doRestore(String... params) {
		try {
			// Waits 500 ms before starting; an interrupt only prints the stack trace.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int messageId;
		// This is the same path BackupTask writes: external storage, then AppSettings.backupPath,
		// then the package name plus ".backup".
		File backupFile = new File(Environment.getExternalStorageDirectory(),
				AppSettings.backupPath + File.separator
						+ activity.getPackageName() + ".backup");
		// The flag is cleared before reading, so any failure leaves it false. This includes the
		// JSON error branch, which does not reset it itself.
		AppSettings.setAppRestored(activity, false);
		try (FileInputStream file = new FileInputStream(backupFile);
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						new GZIPInputStream(new BufferedInputStream(file))))) {

			// Only the first line is read. This works because BackupTask writes the whole JSON as
			// one compact line.
			String jsonContent = reader.readLine();
			reader.close();

			JSONObject object = new JSONObject(jsonContent);
			// A backup is imported only if its "name" field equals this app's package name;
			// otherwise error 2 is reported and nothing is imported.
			if (!object.has("name")
					|| !object.getString("name").equals(
							activity.getPackageName())) {
				AppSettings.setAppRestored(activity, false);
				AppUtils.logAnalyticsEvent("Settings", "restore", "error2");
				messageId = StringIds.preference_restore_error_2;
			} else {
				DictionaryDatabase dictionaryHelper = DictionaryDatabase
						.getInstance(activity.getApplicationContext(), null);

				boolean success = dictionaryHelper.importBackup(object);
				if (success) {
					AppSettings.setAppRestored(activity, true);
					AppUtils.logAnalyticsEvent("Settings", "restore", "ok");
					messageId = StringIds.preference_restore_successfull;
				} else {
					AppSettings.setAppRestored(activity, false);
					AppUtils.logAnalyticsEvent("Settings", "restore", "error");
					messageId = StringIds.preference_restore_error;
				}
			}

		} catch (IOException exception) {
			// A missing or unreadable file, or data that is not valid gzip, ends up here.
			AppSettings.setAppRestored(activity, false);
			AppUtils.logAnalyticsEvent("Settings", "restore", "fail");
			messageId = StringIds.preference_restore_fail;
		} catch (JSONException e) {
			// Malformed JSON ends here with the generic error message; the restored flag stays
			// false from the earlier reset.
			AppUtils.logAnalyticsEvent("Settings", "restore", "error3");
			messageId = StringIds.error_occurs;
		}
		return messageId;
	}

	protected void onRestoreFinished(Integer messageId) {
		super.onPostExecute(messageId);
		if (activity != null) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(messageId),
					Toast.LENGTH_SHORT).show();
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seeandroid.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return doRestore((String[]) params);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		onRestoreFinished((Integer) result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seeandroid.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getString(
				StringIds.please_wait));
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
