package com.bravolor.mainmodel;

import java.lang.reflect.Field;

import org.junit.After;

/**
 * Robolectric makes a new application for each test but keeps the classes loaded, so the app's
 * singletons and start-up flags outlive the test that made them (and AnalyticsTrackers refuses a
 * second initialisation). Tests that start the app extend this to begin each test as a new process.
 */
public abstract class AppStateReset {

    private static final String[][] STATICS = {
            {"com.bravolor.mainmodel.AnalyticsTrackers", "instance"},
            {"com.bravolor.mainmodel.util.DictionaryDatabase", "instance"},
            {"com.bravolor.mainmodel.util.DictionaryDatabase", "loadTask"},
            {"com.bravolor.mainmodel.util.DictionaryDatabase", "loadCompleted"},
            {"com.bravolor.mainmodel.util.DictionaryDatabase", "version"},
            {"com.bravolor.mainmodel.appads.AppAdsManager", "instance"},
            {"com.bravolor.mainmodel.speech.DualTtsManager", "instance"},
            {"com.bravolor.mainmodel.speech.SpeakerAnimator", "state"},
            {"com.bravolor.mainmodel.bookmark.DescriptionFragment", "ttsUtterance"},
            {"com.bravolor.mainmodel.SplashScreenFragment", "ready"},
            {"com.google.android.gms.analytics.GoogleAnalytics", "instance"},
    };

    @After
    public void resetAppState() throws Exception {
        for (String[] s : STATICS) {
            Class<?> type;
            try {
                type = Class.forName(s[0]);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Field field = type.getDeclaredField(s[1]);
            field.setAccessible(true);
            Class<?> t = field.getType();
            field.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) (-1) : null);
        }
    }
}
