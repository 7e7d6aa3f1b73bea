/*
 * Posted to the UI thread by VolumeTimerTask so the activity refreshes its fragments after a font
 * size change.
 */
package com.bravolor.mainmodel;

class HomeUpdateRunnable implements Runnable {

    final VolumeTimerTask task;

    HomeUpdateRunnable(VolumeTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshFragments();

    }

}
