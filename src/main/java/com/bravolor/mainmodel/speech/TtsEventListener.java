package com.bravolor.mainmodel.speech;

/**
 * onStart, onError and onDone get an utterance ID. TtsEngine passes an empty string to onBeforeSpeak,
 * and to onStart below API 15.
 */
public interface TtsEventListener {
    void onLanguageStatus(int code, String language);
    void onBeforeSpeak(String utteranceId);
    void onStart(String utteranceId);
    void onError(String utteranceId);
    void onDone(String utteranceId);

    TtsCallback EMPTY = null;
}
