package com.bravolor.mainmodel.bookmark;

/**
 * Runs on the UI thread when speech ends: the speaker button goes back to what the engines and the
 * current selection allow.
 */
class UiSpeechStopTask implements Runnable {
    final DescriptionFragment owner;

    UiSpeechStopTask(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateSpeakButtonFromSelection();
    }
}
