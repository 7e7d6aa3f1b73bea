/*
 * TimerTask run for a volume key press. When the volume-key setting is on, it grows or shrinks the
 * font size; otherwise it raises or lowers the music stream volume and shows the system volume UI.
 * The task runs on the Timer's thread, so the fragment refresh after a font change is posted to
 * the UI thread through HomeUpdateRunnable.
 */
package com.bravolor.mainmodel;

import android.media.AudioManager;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;

import java.util.TimerTask;

class VolumeTimerTask extends TimerTask {

    final HomeActivity activity;

    /**
     * true means a larger font or louder volume; false means a smaller font or quieter volume.
     */
    private final boolean up;

    VolumeTimerTask(HomeActivity activity, boolean up) {
        this.activity = activity;
        this.up = up;
    }

    @Override
    public void run() {

        if (AppSettings.isVolumeUpEnabled(activity)) {
            boolean resize = false;
            if (up)
                resize = AppSettings.increaseFontSize(activity);
            else
                resize = AppSettings.decreaseFontSize(activity);
            // Logged even when resize is false and the size did not change.
            AppUtils.logAnalyticsEvent("Home", "fontsize", "");
            // The fragments are refreshed only after a real size change.
            if (resize)
                activity.runOnUiThread(new HomeUpdateRunnable(this));

        } else {
            if (up) {
                // volume +
                activity.audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);

            } else {
                // volume -
                activity.audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
        }
    }
};
