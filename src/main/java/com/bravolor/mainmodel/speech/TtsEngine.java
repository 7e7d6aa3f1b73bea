/*
 * Wraps one TextToSpeech instance created in the constructor; the platform later calls onInit,
 * which passes the status to the InitCallback. setLanguage posts a LanguageSetter, which checks
 * the locale, binds the utterance listeners and reports back. speak uses QUEUE_FLUSH, so a new
 * text replaces anything still being spoken.
 */
package com.bravolor.mainmodel.speech;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;

public class TtsEngine implements TextToSpeech.OnInitListener {

  TextToSpeech speech;

  public boolean ready = false;

  InitCallback callback;

  private TtsEventListener listener;

  public TtsEngine(Context context, InitCallback callback, TtsEventListener listener) {
    this.callback = callback;
    this.listener = listener;

    speech = new TextToSpeech(context, this);
  }

  public void bindListener(TextToSpeech speech) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
          ProgressUtteranceListener.bind(speech, listener);
      } else {
          LegacyUtteranceListener.bind(speech, listener);
      }
  }

  @Override public void onInit(int status) {
    callback.onInitResult(status);
  }

  public void speak(String text) {
    if (speech != null) {
        listener.onBeforeSpeak("");

      // Below API 15 the older listener reports only completion, so the start is signalled here,
      // before speaking.
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
          listener.onStart("");
      }

      HashMap<String, String> params = new HashMap<>();
      // Every call uses the same ID "UniqueID", so events from successive utterances carry
      // identical IDs.
      params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");

        // API 21 takes the utterance ID as an argument, while older versions read it from the
        // params map.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
        } else {
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        }
    }
  }

  public boolean isSpeaking() {
    return speech == null ? false : speech.isSpeaking();
  }

  public void shutdown() {
    if (speech != null) speech.shutdown();
  }

  public void setLanguage(String code) {
    Log.v("tts", "tts : setLanguage : " + code);
    // Posted through a Handler on the calling thread's looper, so the language is set about 50 ms
    // later rather than inside this call.
    new Handler().postDelayed(new LanguageSetter(this, code), 50);
  }

  public void stop() {
    if (speech != null) speech.stop();
  }
}
