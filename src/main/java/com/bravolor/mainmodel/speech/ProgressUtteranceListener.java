/*
 * Adapts TextToSpeech's UtteranceProgressListener, used from API 15 on, by passing start, done and
 * error events with their utterance ID straight to a TtsEventListener. bind installs a new adapter
 * on the engine in place of any earlier progress listener.
 */
package com.bravolor.mainmodel.speech;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class ProgressUtteranceListener extends UtteranceProgressListener {

    private TtsEventListener listener;

    public ProgressUtteranceListener(TtsEventListener listener) {
        this.listener = listener;
    }

    public static void bind(TextToSpeech speech, TtsEventListener listener) {
        speech.setOnUtteranceProgressListener(new ProgressUtteranceListener(listener));
    }

    @Override
    public void onDone(String utteranceId) {
        listener.onDone(utteranceId);
    }

    @Override
    public void onError(String utteranceId) {
        listener.onError(utteranceId);
    }

    @Override
    public void onStart(String utteranceId) {
        listener.onStart(utteranceId);
    }
}
