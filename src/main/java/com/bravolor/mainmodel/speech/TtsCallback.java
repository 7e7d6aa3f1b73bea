/*
 * Lifecycle notifications for the speaker animation's owner; InitFinishTask calls onInitFinished.
 */
package com.bravolor.mainmodel.speech;

public interface TtsCallback {
  void onInitFinished();
  void onSpeakStarted();
  void onSpeakEnded();
  void onStopped();
  void onForceStopped();
}
