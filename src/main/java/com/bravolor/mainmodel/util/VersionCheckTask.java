/*
 * Timer task run once by checkVersionUpgrade: it posts the what's-new dialog to the UI thread,
 * stores the installed version code and stops its timer.
 */
package com.bravolor.mainmodel.util;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

class VersionCheckTask extends TimerTask {
	private final Activity activity;
	private final SharedPreferences preferences;
	private final int versionCode;
	private final Timer timer;
	
	VersionCheckTask(Activity activity, SharedPreferences preferences,
			int versionCode, Timer timer) {
		this.activity = activity;
		this.preferences = preferences;
		this.versionCode = versionCode;
		this.timer = timer;
	  }

	@Override
	public void run() {
		// run on UI thread
		if (activity != null) {

			// runOnUiThread only queues the dialog when called from the timer thread, so the
			// version is saved before the dialog necessarily appears.
			activity.runOnUiThread(new WhatsNewRunnable(this, activity));

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("version_number", versionCode);
			editor.commit();
		}
		// Cancelling the timer ends its thread; this happens even when activity is null and
		// nothing was shown.
		timer.cancel();
	}

};
