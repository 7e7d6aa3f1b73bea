package com.bravolor.mainmodel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppListServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start command (README, "Start"): mvn -q test -Dtest=AppStart
 *
 * Starts the app as a new user would: the launcher activity from the manifest's launcher intent,
 * with empty app data. Prints what each screen shows while it is up (the splash's unpacking
 * progress), follows each activity that a screen starts, and on the last one writes a screenshot to
 * target/app-start.png and prints its visible texts. Not part of `mvn test` (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppStateReset {

    /** The app's background tasks wait here until the screen is up, then run in turn. */
    private final List<Runnable> held = new ArrayList<Runnable>();
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stand-in servers that the app contacts start before the app: the app-list server.
        AppListServer.start();
        try {
            run(context);
        } finally {
            AppListServer.stop();
            background.shutdownNow();
        }
    }

    private void run(Context context) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(held::add);

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        Activity screen = null;
        while (intent != null) {
            screen = launch(intent);
            intent = runUntilNextActivity(screen);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        System.out.println(String.join("\n", visibleTexts(screen.getWindow().getDecorView(), new ArrayList<String>())));
        System.out.println("screenshot: " + screenshot(screen, new File("target/app-start.png")).getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not compiled (see the <excludes> in pom.xml)", e);
        }
        System.out.println("== start " + name);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * Runs the main thread's tasks one by one while background work goes on, and prints the
     * screen's texts each time they change. Returns the intent of the activity that the screen
     * starts, or null once the screen is finished or has settled and started none.
     */
    private Intent runUntilNextActivity(Activity screen) throws Exception {
        String shown = "";
        long settled = 0;
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            while (!held.isEmpty()) {
                background.execute(held.remove(0));
                settled = 0;
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                settled = 0;
            } else if (screen.isFinishing() || ++settled > 400) {
                return null;
            } else {
                Thread.sleep(5);
            }
            String now = String.join(" | ", visibleTexts(screen.getWindow().getDecorView(), new ArrayList<String>()));
            if (!now.equals(shown)) {
                System.out.println("  " + now);
                shown = now;
            }
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " did not settle within a minute");
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts; // hidden, or off the screen (a pager's other pages)
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static File screenshot(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        assertTrue("the screen has no size", root.getWidth() > 0 && root.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
