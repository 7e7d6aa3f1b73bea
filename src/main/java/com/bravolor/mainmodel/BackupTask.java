/*
 * Writes a gzip-compressed JSON export of the dictionary database to a fixed file on external
 * storage, off the UI thread. onPreExecute shows a non-cancelable spinner, and doInBackground
 * delegates to doBackup, which returns a string resource id. onPostExecute passes that id to
 * onBackupFinished, which updates the fragment's backup summary on success, toasts the message and
 * dismisses the spinner. RestoreTask reads the same file back.
 */
package com.bravolor.mainmodel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravolor.resources.StringIds;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;

class BackupTask extends AsyncTask {
	/**
	 * backupFile and backupJson are filled by the background step and read on the UI thread by
	 * onBackupFinished.
	 */
	File backupFile;
	JSONObject backupJson;
	ProgressDialog progressDialog;
	final SettingActivity activity;

	BackupTask(SettingActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seeandroid.os.AsyncTask#doInBackground(Params[])
	 */
	protected Integer doBackup(String... params) {
		// Waits 500 ms before starting; an interrupt only prints the stack trace, and the backup
		// still runs.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		DictionaryDatabase dictionaryHelper = DictionaryDatabase
				.getInstance(activity.getApplicationContext(), null);

		backupJson = dictionaryHelper.exportBackup(true);

		int messageId;

		File directory = new File(Environment.getExternalStorageDirectory(),
				AppSettings.backupPath);
		// The result is ignored. If the directory cannot be made, opening the FileOutputStream
		// throws FileNotFoundException, an IOException, and the failure branch runs.
		directory.mkdirs();
		backupFile = new File(directory, activity.getPackageName() + ".backup");
		Log.v("kkk", "kkk : 5:"+backupFile.getAbsolutePath() );
		try (FileOutputStream file = new FileOutputStream(backupFile);
				GZIPOutputStream out = new GZIPOutputStream(file)) {
			Log.v("kkk", "kkk : 6");
			// The JSON is written as one compact UTF-8 line, which RestoreTask reads back with a
			// single readLine.
			out.write(backupJson.toString().getBytes("UTF-8"));
			Log.v("kkk", "kkk : 7");
			// Closing here writes the gzip trailer before success is logged and reported.
			out.close();
			Log.v("kkk", "kkk : 8");
			AppUtils.logAnalyticsEvent("Settings", "backup", "ok");
			messageId = StringIds.preference_backup_successful;
		} catch (IOException exception) {
			Log.v("kkk", "kkk : 9");
			exception.printStackTrace();
			AppUtils.logAnalyticsEvent("Settings", "backup", "error");
			// This method runs in the background, so the preference title is changed through the
			// UI thread.
			activity.runOnUiThread(new BackupFailureNotifier(this));
			messageId = StringIds.preference_backup_fail;
		}

		return messageId;
	}

	protected void onBackupFinished(Integer messageId) {
		super.onPostExecute(messageId);
		Log.v("kkk", "kkk : 10");
		if (activity != null) {
			Log.v("kkk", "kkk : 11");
			if (messageId == StringIds.preference_backup_successful) {
				try {
					activity.fragment.updateBackupSummary(backupJson,
							backupFile.getAbsolutePath(), true);
				} catch (JSONException e) {
					// If the summary update fails, the success toast becomes the generic error
					// message.
					messageId = StringIds.error_occurs;
					e.printStackTrace();
				}
			}
			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(messageId),
					Toast.LENGTH_SHORT).show();
		}
		Log.v("kkk", "kkk : 11");
		if (progressDialog != null)
		{
			Log.v("kkk", "kkk : 12");
			progressDialog.dismiss();
			Log.v("kkk", "kkk : 13");
		}
		Log.v("kkk", "kkk : 14");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seeandroid.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because callers pass a String[] as the whole varargs array; any other
		// array type would throw ClassCastException.
		return doBackup((String[]) params);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		onBackupFinished((Integer) result);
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
