/*
 * Drives the settings screen end to end under Robolectric. Each test starts the app through the
 * inherited startApp and may first seed user data through the home screen and the database. It
 * then opens Settings from the home toolbar's menu, taps preferences through the real preference
 * list, answers their dialogs, and checks what the database or the home screen shows after going
 * back. The settings field holds the one Settings controller that click, answer and leaveSettings
 * act on, so openSettings must run before them. The inherited home controller may be replaced when
 * Home restarts itself. Asynchronous settings tasks are awaited by polling for the toast they end
 * with.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.resources.ListResources;
import com.bravolor.resources.StringIds;

/**
 * Settings, from the launcher on: opened from the home screen's menu, changed, left, and what the
 * home screen then shows; the clears, backup and restore on the shipped dictionary's data.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppStateReset {

    /**
     * Pager indexes of the home screen's history, favourites and bookmarks pages, passed to page()
     * and getFragmentAt; index 0 is not used by these tests.
     */
    private static final int HISTORY_PAGE = 1, FAVORITE_PAGE = 2, BOOKMARK_PAGE = 3;
    /**
     * Controller of the Settings screen that is open now. openSettings sets it, and leaveSettings
     * pauses, stops and destroys it, so every helper that reads it needs openSettings first.
     */
    private ActivityController<SettingActivity> settings;

    @Before
    public void mountStorage() {
        // Every test starts with external storage mounted. backupAndRestoreFailuresSaySo removes
        // it partway through and mounts it again itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main thread for a second of its clock (the screens' animations), and what it posts. */
    private static void run() {
        // idleFor moves the main looper's clock forward, so runnables posted with a delay inside
        // that second run too, not only those that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps Settings in the home screen's menu and opens the screen that it starts. */
    private SettingActivity openSettings() {
        HomeActivity h = home.get();
        Toolbar toolbar = (Toolbar) h.findViewById(R.id.home_toolbar);
        // performIdentifierAction returns true only if the menu has an item with this id and
        // handles it. The item is expected to start Settings by intent, which is read back on the
        // next line.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_setting, 0));
        // The intent Home started is replayed into a real controller below, so Settings gets
        // exactly the extras that Home put in it.
        Intent intent = shadowOf(h).getNextStartedActivity();
        // Home is paused before Settings is set up and stopped after Settings is visible, the
        // order used when one activity covers another. leaveSettings relies on Home being stopped
        // so that it can restart it.
        home.pause();
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().visible();
        home.stop();
        // This must run before anything in Settings opens a progress dialog. Doing it after setup
        // is early enough, because no task runs until a preference is tapped.
        useFrameworkDrawables(settings.get());
        run();
        return settings.get();
    }

    /**
     * Support 23.2.1 gives an AppCompat activity a Resources made by the legacy constructor, which
     * loads drawable classes through the system class loader. On a device that loader holds the
     * framework; under Robolectric it does not, and the settings tasks' ProgressDialog spinner fails
     * to inflate. This points it at the framework's own loader.
     */
    private static void useFrameworkDrawables(Context screen) {
        try {
            // These are private fields of Resources, reached by reflection. A missing field
            // throws, and the catch below turns that into an AssertionError so the test fails at
            // once.
            Field loader = Resources.class.getDeclaredField("mClassLoader");
            loader.setAccessible(true);
            loader.set(screen.getResources(), Resources.class.getClassLoader());
            Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
            inflater.setAccessible(true);
            // Clearing the cached drawable inflater makes the next inflation build a new one that
            // uses the class loader set just above.
            inflater.set(screen.getResources(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Goes back from Settings; returns the home screen, or the new one that it restarts as. */
    private HomeActivity leaveSettings() {
        // Back must finish Settings. The lifecycle steps that follow mirror a device: Settings
        // pauses, Home restarts and resumes, and then Settings stops and is destroyed.
        settings.get().onBackPressed();
        assertTrue(settings.get().isFinishing());
        settings.pause();
        home.restart().resume();
        settings.stop().destroy();
        // If Home restarts itself on resume, as after the colour or night-mode changes, it has
        // started a new HomeActivity by this point and is finishing. That intent is built into a
        // fresh controller, which replaces home for later helpers. With no intent, the same Home
        // is kept.
        Intent again = shadowOf(home.get()).getNextStartedActivity();
        if (again != null) {
            assertTrue(home.get().isFinishing());
            home.pause().stop().destroy();
            home = Robolectric.buildActivity(HomeActivity.class, again).setup().visible();
        }
        run();
        return home.get();
    }

    /** Taps the preference in the settings list, as a user does. */
    private Preference click(int keyId) {
        // Toasts are reset so that awaitToast and getTextOfLatestToast see only what this tap
        // causes.
        ShadowToast.reset();
        SettingsFragment fragment = settings.get().fragment;
        Preference preference = fragment.findPreference(fragment.getString(keyId));
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // The preference's row is found in the list adapter by identity, because headers and
        // categories make its row differ from any preference index. A click on that row goes
        // through the fragment's own click handling, as a user's tap does.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                run();
                return preference;
            }
        }
        // A preference that is not in the shown list ends the test here, instead of the tap doing
        // nothing.
        throw new AssertionError("not in the list: " + preference.getKey());
    }

    /**
     * Presses BUTTON_POSITIVE or BUTTON_NEGATIVE on the latest dialog, which must be a support
     * AlertDialog, then runs the main thread so the button's handler completes.
     */
    private static void answer(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        run();
    }

    /** Waits for the settings task that ends with this message. */
    private static void awaitToast(String message) throws InterruptedException {
        // The message doubles as the label settleUntil reports if the toast never appears. The
        // test polls for the toast because each settings task finishes asynchronously after the
        // tap.
        settleUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Selects the page, runs the main thread so the pager can settle, then returns that page's
     * fragment view. addUserData selects pages this way so their lists are shown holding the new
     * data.
     */
    private View page(int index) {
        ((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(index);
        run();
        return home.get().getFragmentAt(index).getView();
    }

    private static ListView historyList(View page) {
        return (ListView) page.findViewById(R.id.list_history_list);
    }

    private static ExpandableListView bookmarkList(View page) {
        return (ExpandableListView) page.findViewById(R.id.list_bookmark_list);
    }

    /**
     * Adds up the children of every group, so empty folders count as nothing. For example, two
     * folders holding one item each give 2.
     */
    private static int bookmarkItems(ExpandableListView list) {
        int items = 0;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
            items += list.getExpandableListAdapter().getChildrenCount(i);
        return items;
    }

    /**
     * Opens cat and house as a tap on a search row does (the description page records them), hearts
     * dog and bookmarks house into a new folder and cat into "My words" (as the search and bookmark
     * pages do, covered by their tests); then shows the favourites page, so that the history,
     * favourites and bookmarks pages are all up with this data.
     */
    private DictionaryDatabase addUserData() {
        HomeActivity h = home.get();
        // Entry keys 1 and 10 are the cat and house of the doc comment. Each open is followed by
        // back so that history records it and Home returns to its pager.
        h.openEntry(1);
        run();
        h.onBackPressed();
        run();
        h.openEntry(10);
        run();
        h.onBackPressed();
        run();
        // The favourite and the two bookmarks are written straight to the database, so the page
        // counts at the end also check that the pages show them.
        DictionaryDatabase db = DictionaryDatabase.getInstance(h, null);
        db.toggleFavorite(8);
        // These options describe a new folder, Travel, in red, holding key 10. mine below sets
        // only code 1, which files key 1 into My words, as the doc comment describes.
        SearchResult travel = new SearchResult();
        travel.options.actionType = 4;
        travel.options.label = "Travel";
        travel.options.color = Color.RED;
        travel.item.key = 10;
        assertTrue(db.addBookmarkItem(travel));
        SearchResult mine = new SearchResult();
        mine.options.code = 1;
        mine.item.key = 1;
        assertTrue(db.addBookmarkItem(mine));
        // Expected: two history rows, one favourite and two bookmark items. The clear and backup
        // tests compare against these same counts.
        assertEquals(2, historyList(page(HISTORY_PAGE)).getCount());
        assertEquals(1, ((ListView) page(FAVORITE_PAGE).findViewById(R.id.list_favorite_list)).getCount());
        assertEquals(2, bookmarkItems(bookmarkList(home.get().getFragmentAt(BOOKMARK_PAGE).getView())));
        return db;
    }

    /** The user's data as comparable lines: favourite ids, history and bookmarks with their items. */
    private static List<String> userData(DictionaryDatabase db) throws Exception {
        // getJSONArray throws on a missing key, so each array must be present even when it is
        // empty. The favourites key is spelled the way the export writes it.
        JSONObject data = db.exportBackup(false);
        List<String> lines = new ArrayList<String>();
        JSONArray favorites = data.getJSONArray("favority");
        for (int i = 0; i < favorites.length(); i++)
            lines.add("favorite " + favorites.getJSONObject(i).getInt("id"));
        for (String section : new String[]{"history", "bookmark"}) {
            JSONArray rows = data.getJSONArray(section);
            for (int i = 0; i < rows.length(); i++)
                lines.add(section + " " + rows.getJSONObject(i));
        }
        // Sorting makes the comparison ignore the order of rows, both within a section and across
        // sections.
        Collections.sort(lines);
        return lines;
    }

    private File backupFile() {
        // The backup lives in the backup folder on external storage, in a file named after the
        // package with a .backup ending. The backup summary assertions check that the summary
        // contains this path.
        return new File(Environment.getExternalStorageDirectory(),
                AppSettings.backupPath + File.separator + home.get().getPackageName() + ".backup");
    }

    private void writeBackup(String json) throws Exception {
        // Creating the parent folders lets the file be written before the app has ever made its
        // folder.
        backupFile().getParentFile().mkdirs();
        // The file is written as gzip-compressed UTF-8 JSON, the form that restore is expected to
        // read. Closing the stream writes the gzip trailer; without it the file would be cut
        // short.
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(backupFile()));
        out.write(json.getBytes("UTF-8"));
        out.close();
    }

    private static float textSize(Context context, int style) {
        // Returns the style's textSize in pixels for this context's density, or 0 if the style
        // sets no text size.
        return context.obtainStyledAttributes(style, new int[]{android.R.attr.textSize}).getDimension(0, 0);
    }

    private static int background(Context screen) {
        TypedValue value = new TypedValue();
        // Passing true makes resolveAttribute follow references down to the final colour, so data
        // holds the ARGB value and not a resource id.
        screen.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    @Config(qualifiers = "land")
    public void eachPreferenceChangesWhatHomeShows() throws Exception {
        // Both the resource qualifier and the display rotation are set to landscape, so the
        // configuration and the display agree while Home lays itself out.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        startApp();
        home.get().openEntry(1);
        run();
        home.get().onBackPressed();
        // Opening one entry gives one history row. Its title is expected at the Medium text
        // appearance, before the font size is changed.
        View word = historyList(page(HISTORY_PAGE)).getChildAt(0);
        assertEquals(textSize(home.get(), android.R.style.TextAppearance_Medium),
                ((TextView) word.findViewById(R.id.dict_item_title)).getTextSize(), 0.01);

        // Font size, volume keys and confirmations: the same home screen shows them on return.
        SettingActivity screen = openSettings();
        assertEquals("Settings", screen.getSupportActionBar().getTitle());
        click(StringIds.key_font_size);
        // Picks item 2 in the font-size list. After returning, the same title is expected at the
        // Large text appearance.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        Preference volume = click(StringIds.key_volume_buttons);
        assertEquals("A press changes the font size, A double press changes the colour", volume.getSummary());
        android.app.AlertDialog keys = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping items 0 and 1 of the multi-choice list toggles both off, and the positive button
        // commits the choice. The summary then reads do-nothing, and both volume keys report
        // disabled.
        keys.getListView().performItemClick(null, 0, 0);
        keys.getListView().performItemClick(null, 1, 1);
        keys.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run();
        assertEquals(screen.getString(StringIds.preference_volume_buttons_do_nothing), volume.getSummary());
        assertFalse(AppSettings.isVolumeUpEnabled(screen) || AppSettings.isVolumeDownEnabled(screen));
        // Toggles the confirmation setting, so the delete below shows no dialog.
        click(StringIds.key_confirmation_dialog);
        HomeActivity h = leaveSettings();
        word = historyList(page(HISTORY_PAGE)).getChildAt(0);
        assertEquals(textSize(h, android.R.style.TextAppearance_Large),
                ((TextView) word.findViewById(R.id.dict_item_title)).getTextSize(), 0.01);
        // The shown-dialog count does not change across the delete tap, so no dialog opened. The
        // count of 0 after it shows the row was deleted directly.
        int dialogs = ShadowDialog.getShownDialogs().size();
        word.findViewById(R.id.delete_favorite_layout).performClick();
        run();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(0, historyList(page(HISTORY_PAGE)).getCount());

        // Colour, description position and night mode: home restarts with them.
        assertEquals(View.VISIBLE, h.findViewById(R.id.descriptionLayoutLeftSpace).getVisibility());
        // Background colour before night mode, compared with the restarted Home's background at
        // the end.
        int light = background(h);
        String[] colors = h.getResources().getStringArray(ListResources.primarycolors);
        screen = openSettings();
        click(StringIds.key_primary_color);
        // The grid is reached as the grandparent of a swatch's image view.
        GridView grid = (GridView) ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .findViewById(R.id.calendar_color_view).getParent().getParent();
        assertEquals(colors.length, grid.getAdapter().getCount());
        View first = grid.getChildAt(0), fourth = grid.getChildAt(3);
        // Before the tap, the check mark is on the first colour and not on the fourth.
        assertEquals(View.VISIBLE, first.findViewById(R.id.color_picker_checkmark).getVisibility());
        assertEquals(View.GONE, fourth.findViewById(R.id.color_picker_checkmark).getVisibility());
        ImageView swatch = (ImageView) fourth.findViewById(R.id.calendar_color_view);
        // Each swatch tints layer 0 of its LayerDrawable with a PorterDuff filter in its listed
        // colour, here the fourth entry.
        assertEquals(Color.parseColor(colors[3]), ((PorterDuffColorFilter)
                ((LayerDrawable) swatch.getDrawable()).getDrawable(0).getColorFilter()).getColor());
        swatch.performClick();
        run();
        // The tap recolours Settings' own toolbar at once, before Settings is left.
        assertEquals(Color.parseColor(colors[3]), ((ColorDrawable) screen.toolbar.getBackground()).getColor());
        click(StringIds.key_desc_pos_type);
        // Item 1 of the description-position list moves the pane to the right side, as the
        // visibility checks after the restart show.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        run();
        click(StringIds.key_night_mode);
        HomeActivity restarted = leaveSettings();
        // These settings make Home restart, so leaveSettings returns a new instance.
        assertTrue(restarted != h);
        assertEquals(Color.parseColor(colors[3]),
                ((ColorDrawable) restarted.findViewById(R.id.home_toolbar).getBackground()).getColor());
        assertEquals(View.GONE, restarted.findViewById(R.id.descriptionLayoutLeftSpace).getVisibility());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.descriptionLayoutRightSpace).getVisibility());
        assertTrue(background(restarted) != light);
        // The dark material background proves night mode is on.
        assertEquals(restarted.getResources().getColor(R.color.background_material_dark), background(restarted));
    }

    @Test
    public void eachClearEmptiesItsDataBehindItsDialogAndHomeShowsIt() throws Exception {
        startApp();
        DictionaryDatabase db = addUserData();
        View history = home.get().getFragmentAt(HISTORY_PAGE).getView();
        View favorites = home.get().getFragmentAt(FAVORITE_PAGE).getView();
        ExpandableListView bookmarks = bookmarkList(home.get().getFragmentAt(BOOKMARK_PAGE).getView());

        openSettings();
        click(StringIds.key_history_clear);
        // Cancelling must keep the data: after settle(300), the history still holds both rows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle(300);
        assertEquals(2, db.exportBackup(false).getJSONArray("history").length());
        click(StringIds.key_history_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The page views captured above still belong to the shown Home, because these clears do
        // not make it restart.
        awaitToast("History cleared.");
        click(StringIds.key_favorite_list_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitToast("Favourites cleared.");
        click(StringIds.key_bookmark_items_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitToast("Bookmark items cleared.");
        leaveSettings();
        assertEquals(0, historyList(history).getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.alert).getVisibility());
        assertEquals(0, ((ListView) favorites.findViewById(R.id.list_favorite_list)).getCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.notFound).getVisibility());
        // Clearing bookmark items keeps both folders, Travel and My words, but leaves them empty.
        // Only the bookmarks clear below removes the folders themselves.
        assertEquals(2, bookmarks.getExpandableListAdapter().getGroupCount());
        assertEquals(0, bookmarkItems(bookmarks));

        openSettings();
        click(StringIds.key_bookmarks_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitToast("Bookmarks deleted.");
        leaveSettings();
        assertEquals(0, bookmarks.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, home.get().getFragmentAt(BOOKMARK_PAGE).getView().findViewById(R.id.notFound).getVisibility());
        // After all four clears, the export holds no favourites, history rows or bookmarks.
        assertTrue(userData(db).isEmpty());
    }

    @Test
    public void backupThenClearThenRestoreBringsTheSameDataBack() throws Exception {
        startApp();
        DictionaryDatabase db = addUserData();
        List<String> before = userData(db);

        openSettings();
        click(StringIds.key_backup);
        awaitToast("Backup saved.");
        Preference backup = settings.get().fragment.backupPreference;
        assertEquals("Backup available", backup.getTitle().toString());
        assertTrue(backup.getSummary().toString().contains(backupFile().getAbsolutePath()));
        // These counts match addUserData: 1 favourite, 2 history rows and 2 bookmarks.
        assertTrue(backup.getSummary().toString().contains("Favourites: 1, history: 2, bookmarks: 2"));
        for (int key : new int[]{StringIds.key_history_clear, StringIds.key_favorite_list_clear,
                StringIds.key_bookmarks_clear}) {
            click(key);
            answer(DialogInterface.BUTTON_POSITIVE);
            // Any toast marks the end of a clear, because click resets toasts before each tap.
            settleUntil("the clear", () -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertTrue(userData(db).isEmpty());
        click(StringIds.key_restore);
        awaitToast("Backup restored.");
        // The restored data equals the snapshot line for line, including every field of each
        // history and bookmark row.
        assertEquals(before, userData(db));

        // Home restarts and shows the data again; Settings, opened again, sums the backup up.
        HomeActivity restarted = leaveSettings();
        assertEquals(2, historyList(page(HISTORY_PAGE)).getCount());
        assertEquals(1, ((ListView) page(FAVORITE_PAGE).findViewById(R.id.list_favorite_list)).getCount());
        assertEquals(2, bookmarkItems(bookmarkList(restarted.getFragmentAt(BOOKMARK_PAGE).getView())));
        openSettings();
        // A newly opened Settings reads the saved file again and shows its path in the summary.
        assertTrue(settings.get().fragment.backupPreference.getSummary().toString()
                .contains(backupFile().getAbsolutePath()));
    }

    @Test
    public void backupAndRestoreFailuresSaySo() throws Exception {
        startApp();
        openSettings();
        // No backup file exists yet, so restore fails to read one.
        click(StringIds.key_restore);
        awaitToast("No backup file could be read.");

        // The package name in this file does not match, so restore refuses it and writes nothing,
        // as the empty favourites show.
        writeBackup("{\"name\":\"other.app\",\"favority\":[{\"id\":3}]}");
        click(StringIds.key_restore);
        awaitToast("This backup belongs to another app.");
        DictionaryDatabase db = DictionaryDatabase.getInstance(settings.get(), null);
        assertEquals(0, db.exportBackup(false).getJSONArray("favority").length());

        // The package matches, but the favourite row has no id. Restore reports a JSON error and
        // fails, and the restored flag stays unset.
        writeBackup("{\"name\":\"" + settings.get().getPackageName() + "\",\"favority\":[{\"ts\":3}]}");
        click(StringIds.key_restore);
        awaitToast("Restore failed.");
        assertTrue(ShadowToast.showedToast("An error occurred.(json)"));
        assertFalse(AppSettings.isAppRestored(settings.get()));

        // With storage removed, backup reports the problem at once without running a task, so the
        // toast is checked directly.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(StringIds.key_backup);
        assertEquals("NO EXTERNAL STORAGE FOUND", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A directory in the backup file's place makes the write fail, and the preference then
        // says no backup is available.
        backupFile().delete();
        backupFile().mkdirs();
        click(StringIds.key_backup);
        awaitToast("Backup failed.");
        assertEquals("Backup not available", settings.get().fragment.backupPreference.getTitle().toString());
    }

    @Test
    public void aboutCreditsVersionContactAndRate() throws Exception {
        startApp();
        SettingActivity screen = openSettings();
        assertEquals("1.0", screen.fragment.findPreference(screen.getString(StringIds.key_version)).getSummary());
        click(StringIds.key_about);
        assertTrue(message().startsWith("Dictionary\nAn English and German dictionary"));
        click(StringIds.key_credits);
        assertTrue(message().startsWith("Built with the Android support library"));

        // Under Robolectric no activity handles the e-mail intent, so contact shows a toast
        // instead of starting a screen.
        click(StringIds.key_contact);
        assertEquals("No e-mail application was found.", ShadowToast.getTextOfLatestToast());

        click(StringIds.key_rate);
        // Rate starts a view intent whose data is a market: URI for the app.
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertNotNull(rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=example.dictionary.app", rate.getDataString());
    }

    /**
     * Returns the message text of the latest support AlertDialog, which is where About and Credits
     * show their text.
     */
    private static String message() {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
