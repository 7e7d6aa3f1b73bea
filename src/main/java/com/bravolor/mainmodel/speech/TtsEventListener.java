package com.bravolor.mainmodel.speech;

/**
 * onStart, onError and onDone get an utterance ID. TtsEngine passes an empty string to onStop2,
 * and to onStart below API 15.
 */
public interface TtsEventListener {
    void onInitError(int code, String language);
    void onStop2(String language);
    void onStart(String language);
    void onError(String language);
    void onDone(String language);

    TtsCallback EMPTY = null;
}
