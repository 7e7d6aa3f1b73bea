/*
 * Sends text to one of two text-to-speech slots, each a LanguageState that holds its own engine,
 * created on first use. The first speak for a slot only builds the engine; LanguageCallback then
 * sets the language and speaks the text once the engine is ready, while later calls speak at once.
 * A static singleton lets stopAll and shutdownAll reach both slots from anywhere. Shutting a slot
 * down clears its engine, so the next speak builds a new one.
 */
package com.bravolor.mainmodel.speech;

import android.content.Context;

import com.bravolor.mainmodel.util.AppSettings;

/**
 * This class manages two TTS instances, one for each language slot.
 * It initializes each TTS for its language, sets the language on the
 * engine, and speaks text only once the engine is confirmed initialized.
 */
public class DualTtsManager {

    /**
     * Created by the first getInstance call; later calls reuse it, keep its languages and only
     * replace the listener.
     */
    private static DualTtsManager instance;

    private LanguageState firstLanguage;
    private LanguageState secondLanguage;

    public TtsEventListener listener;

    public DualTtsManager(String firstLang, String secondLang) {
        // Only the part before the first hyphen is kept, so "en-US" becomes "en" and "fr" stays
        // "fr".
        int index = firstLang.indexOf("-");

        if (index > -1){
            firstLang = firstLang.substring(0, index);
        }

        index = secondLang.indexOf("-");

        if (index > -1){
            secondLang = secondLang.substring(0, index);
        }

        firstLanguage = new LanguageState(firstLang, "First language");
        secondLanguage = new LanguageState(secondLang, "Second language");

        // An empty code leaves the slot disabled, so speakIn ignores it.
        firstLanguage.enabled = !firstLang.isEmpty();
        secondLanguage.enabled = !secondLang.isEmpty();
        // sameLanguage is static, so it applies to both slots. It is true only when both slots are
        // enabled and hold the same base code.
        LanguageState.sameLanguage = (firstLanguage.enabled &&
                secondLanguage.enabled && firstLang.equals(secondLang));
    }

    public static DualTtsManager getInstance(String firstLang, String secondLang,
                                             TtsEventListener listener) {
        if (instance == null) {
            instance = new DualTtsManager(firstLang, secondLang);
        }
        instance.setListener(listener);
        return instance;
    }

    public static void stopAll() {
        if (instance != null) {
            if (instance.firstLanguage.enabled)
                instance.firstLanguage.stop();
            if (instance.secondLanguage.enabled)
                instance.secondLanguage.stop();
        }
    }

    public static void shutdownAll() {
        if (instance != null) {
            if (instance.firstLanguage.engine != null)
                instance.firstLanguage.shutdown();
            if (instance.secondLanguage.engine != null)
                instance.secondLanguage.shutdown();
        }
    }

    public void speak(LanguageSlot type, String text, Context context) {
        if (type == LanguageSlot.FIRST_LANG)
            speakIn(firstLanguage, text, context);
        else
            speakIn(secondLanguage, text, context);
    }

    public void speakIn(LanguageState language, String text, Context context) {
        if (!language.enabled) return;

        // The first call only builds the engine, and the text is held in LanguageCallback until
        // init and the language check succeed. The engine keeps the listener that is current at
        // this moment, even if setListener is called later.
        if (language.engine == null) {
            language.engine = new TtsEngine(context,
                    new LanguageCallback(this, language, text),
                    listener);
        } else {
            language.engine.speak(text);
        }
    }

    public void setListener(TtsEventListener listener) {
        if (this.listener != null)
            this.listener = null;

        this.listener = listener;
    }

    public boolean isFirstAvailable(Context context) {
        int code = AppSettings.getLanguageState(firstLanguage.languageCode, context);

        // Codes -1 and -2 from AppSettings disable the slot, and nothing in this class enables it
        // again after construction.
        if (code == -1 || code == -2)
            firstLanguage.enabled = false;

        return firstLanguage.enabled;
    }
    public boolean isSecondAvailable(Context context)
    {
        int code = AppSettings.getLanguageState(secondLanguage.languageCode, context);

        if (code == -1 || code == -2)
            secondLanguage.enabled = false;

        return secondLanguage.enabled;
    }

    /**
     * True when either slot can speak, as for a selection that may be read in either language.
     */
    public boolean isAvailable(Context context) {
        // Because of short-circuiting, when the first slot is available the second slot's flag is
        // not rechecked.
        return isFirstAvailable(context) || isSecondAvailable(context);
    }

    public boolean isSpeaking() {
        // A disabled slot counts as silent even if its engine exists.
        return (firstLanguage.enabled && firstLanguage.isSpeaking()) ||
                (secondLanguage.enabled && secondLanguage.isSpeaking());
    }

    public void shutdown() {
        // Tests the engine rather than enabled, so a slot that was disabled after its engine was
        // built is still released; LanguageState.shutdown then sets the engine to null.
        if (firstLanguage.engine != null)
            firstLanguage.shutdown();
        if (secondLanguage.engine != null)
            secondLanguage.shutdown();
    }

    public void stop() {
        if (firstLanguage.enabled)
            firstLanguage.stop();
        if (secondLanguage.enabled)
            secondLanguage.stop();
    }
}
