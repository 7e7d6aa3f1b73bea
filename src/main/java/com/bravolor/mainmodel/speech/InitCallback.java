/*
 * Receives the TextToSpeech init status, then the language check result.
 */
package com.bravolor.mainmodel.speech;

public interface InitCallback {
  void onInitResult(int status);

  void onLanguageResult(int code);
}
