/*
 * Runnable that must run on the UI thread after a backup write fails. It replaces the settings
 * fragment's backup preference title with the HTML-formatted "backup not available" string.
 */
package com.bravolor.mainmodel;

import android.text.Html;

import com.bravolor.resources.StringIds;

class BackupFailureNotifier implements Runnable {

	final BackupTask backupTask;

	BackupFailureNotifier(BackupTask backupTask) {
		this.backupTask = backupTask;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		backupTask.activity.fragment.backupPreference
				.setTitle(Html
						.fromHtml(backupTask.activity
								.getResources()
								.getString(
										StringIds.preference_backup_not_available)));
	}
}
