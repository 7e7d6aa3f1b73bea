/*
 * Runnable that shows the what's-new dialog for its activity on whichever thread runs it;
 * VersionCheckTask posts it to the UI thread.
 */
package com.bravolor.mainmodel.util;

import android.app.Activity;

class WhatsNewRunnable implements Runnable {
    final VersionCheckTask task;
    private final Activity activity;

    WhatsNewRunnable(VersionCheckTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showWhatsNew(activity);

    }
}
