/*
 * Carries one engine's init and language results back to one LanguageState, along with the text of
 * the speak call that created the engine. On init success it asks for the language; on failure it
 * disables the slot and reports the status. The language result is stored in status, and only
 * LANG_AVAILABLE speaks the text.
 */
package com.bravolor.mainmodel.speech;

import android.speech.tts.TextToSpeech;

class LanguageCallback implements InitCallback {

  private final LanguageState language;
  private final String text;

  final DualTtsManager owner;

  LanguageCallback(DualTtsManager owner, LanguageState language, String text) {
    this.owner = owner;
    this.language = language;
    this.text = text;
  }

  @Override public void onInitResult(int status) {
    if (status == TextToSpeech.SUCCESS) {
      language.engine.setLanguage(language.languageCode);
    } else {
      language.enabled = false;
      owner.listener.onLanguageStatus(status, language.languageCode);
    }
    language.status = status;
  }

  @Override public void onLanguageResult(int code) {
    language.status = code;

    // Missing data keeps the slot enabled; any other code that is not available disables it.
    // onLanguageStatus fires even on success.
    if (code == TextToSpeech.LANG_AVAILABLE) {
      language.engine.speak(text);
    } else if (code != TextToSpeech.LANG_MISSING_DATA) {
      language.enabled = false;
    }
    owner.listener.onLanguageStatus(code, language.languageCode);
  }
}
