/*
 * Forwards completion events from the older TextToSpeech listener to a TtsEventListener. Only
 * onDone is reported, so TtsEngine.speak calls onStart itself on those versions.
 */
package com.bravolor.mainmodel.speech;

import android.speech.tts.TextToSpeech;

public class LegacyUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {

  private TtsEventListener listener;

  public LegacyUtteranceListener(TtsEventListener listener) {
      this.listener = listener;
  }

  public static void bind(TextToSpeech speech, TtsEventListener listener) {
    speech.setOnUtteranceCompletedListener(new LegacyUtteranceListener(listener));
  }

  @Override
  public void onUtteranceCompleted(String utteranceId) {
    listener.onDone(utteranceId);
  }
}
