package com.bravolor.mainmodel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric makes a new application for each test but keeps the classes loaded, so the app's
 * singletons and start-up flags outlive the test that made them (and AnalyticsTrackers refuses a
 * second initialisation). Tests that start the app extend this to begin each test as a new process,
 * and start it as a user does: startApp() runs the launcher activity until it opens the home screen.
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

    /** Starts the app from its launcher activity and returns the home screen it opens. */
    protected HomeActivity startApp() throws Exception {
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 3000 && next == null; i++) {
            settle(20);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        settle(500);
        return home;
    }

    /** Lets the main thread and the app's background tasks run for about this many milliseconds. */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds, failing after a minute. */
    protected static void settleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            settle(20);
        }
    }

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
