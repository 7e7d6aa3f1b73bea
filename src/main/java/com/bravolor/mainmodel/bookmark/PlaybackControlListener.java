/*
 * Connects one text-to-speech request to the speaker icon. When the engine finishes initialising,
 * it speaks the stored text in the chosen language slot. The start, end, stop and forced-stop
 * events drive owner.speakerAnimator.
 */
package com.bravolor.mainmodel.bookmark;

import com.bravolor.mainmodel.speech.AnimationState;
import com.bravolor.mainmodel.speech.LanguageSlot;
import com.bravolor.mainmodel.speech.SpeakerAnimator;
import com.bravolor.mainmodel.speech.TtsCallback;

class PlaybackControlListener implements TtsCallback {

    final DescriptionFragment owner;
    private final String text;
    private final LanguageSlot language;

    PlaybackControlListener(DescriptionFragment owner, LanguageSlot lang, String text) {
        this.owner = owner;
        this.language = lang;
        this.text = text;
    }

    @Override
    public void onInitFinished() {
        owner.ttsEngine.speak(language, text, owner.getActivity());
    }

    @Override
    public void onSpeakStarted() {
        // SharedViews.activity is passed here and on end and forced stop, so that static must be
        // set before speech events arrive.
        owner.speakerAnimator.startPlay(SharedViews.activity);
    }

    @Override
    public void onSpeakEnded() {
        owner.speakerAnimator.completePlay(SharedViews.activity);
    }

    @Override
    public void onStopped() {
        // A plain stop resets the static animation state directly before the idle icon is shown,
        // with no activity involved.
        SpeakerAnimator.state = AnimationState.STOP;
        owner.speakerAnimator.showIdle();
    }

    @Override
    public void onForceStopped() {
        owner.speakerAnimator.forceStop(SharedViews.activity);
    }
}
