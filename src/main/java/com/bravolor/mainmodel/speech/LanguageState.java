package com.bravolor.mainmodel.speech;

import android.speech.tts.TextToSpeech;

/**
 * LanguageState holds all mutable per-language data: the TTS engine instance,
 * enabled/status flags, and language metadata.
 */
public class LanguageState {

    public String languageCode;
    public String displayName;
    public TtsEngine engine;
    public boolean enabled;
    public int status;
    /**
     * Static, so it is shared by every slot. DualTtsManager sets it when both slots use the same
     * base code.
     */
    public static boolean sameLanguage;

    public LanguageState(String languageCode, String displayName) {
        this.languageCode = languageCode;
        this.displayName = displayName;
        this.enabled = false;
        // Stays "missing data" until a result arrives. The manager decides enabled.
        this.status = TextToSpeech.LANG_MISSING_DATA;
    }

    /** Shut down the underlying TTS engine and release resources. */
    public void shutdown() {
        if (engine != null) {
            engine.shutdown();
            // Clearing the engine makes the next speakIn create a new one and repeat init.
            engine = null;
        }
    }

    /** Stop any current speech without destroying the engine. */
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /** Returns true if the engine is currently speaking. */
    public boolean isSpeaking() {
        return engine != null && engine.isSpeaking();
    }

    @Override
    public String toString() {
        return displayName;
    }
}
