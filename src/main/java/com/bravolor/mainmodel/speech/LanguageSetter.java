/*
 * Checks whether the locale is available and, if it is, sets it, so the result becomes
 * setLanguage's code. It then binds the utterance listeners and passes the final code to the
 * engine's callback.
 */
package com.bravolor.mainmodel.speech;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class LanguageSetter implements Runnable {
  final TtsEngine engine;
  private final String languageCode;

  LanguageSetter(TtsEngine engine, String languageCode) {
    this.engine = engine;
    this.languageCode = languageCode;
  }

  @Override public void run() {
    int result = engine.speech.isLanguageAvailable(new Locale(languageCode));

    if (result == TextToSpeech.LANG_AVAILABLE) {
        result = engine.speech.setLanguage(new Locale(languageCode));
    }

      engine.bindListener(engine.speech);

    engine.callback.onLanguageResult(result);
  }
}
