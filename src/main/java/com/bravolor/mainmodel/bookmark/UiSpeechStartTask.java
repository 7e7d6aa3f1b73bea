package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.util.AppSettings;

/**
 * Runs on the UI thread when speech starts: the speaker button is enabled whatever the entry's
 * language, since a tap on it is how the speech is stopped.
 */
class UiSpeechStartTask implements Runnable {
    final DescriptionFragment owner;

    UiSpeechStartTask(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SharedViews.listenButton.setEnabled(true);
        SharedViews.listenButton.setColorFilter(AppSettings.getPrimaryColorValue(SharedViews.activity));
        SharedViews.listenButton.setAlpha(1.0f);
    }
}
