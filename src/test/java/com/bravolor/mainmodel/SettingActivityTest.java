package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.ListResources;
import com.bravolor.resources.StringIds;

/**
 * The settings screen driven through its preferences, dialogs and tasks, as HomeActivity's menu
 * opens it. The dictionary is a small file made here with the tables the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppStateReset {

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private SettingActivity activity;
    private SharedPreferences prefs;
    private DictionaryDatabase db;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = RuntimeEnvironment.getApplication().getDatabasePath("dictionary66");
        file.getParentFile().mkdirs();
        SQLiteDatabase dictionary = SQLiteDatabase.openOrCreateDatabase(file, null);
        dictionary.execSQL("CREATE VIRTUAL TABLE search_items USING fts4(is_title, i_title, i_lang)");
        dictionary.execSQL("CREATE TABLE items(i_id INTEGER PRIMARY KEY, i_body BLOB)");
        String[] words = {"house", "Haus", "tree"};
        for (int i = 0; i < words.length; i++) {
            dictionary.execSQL("INSERT INTO search_items(docid, is_title, i_title, i_lang) VALUES(?,?,?,?)",
                    new Object[]{i + 1, words[i], words[i].toLowerCase(), i == 1 ? 1 : 0});
            dictionary.execSQL("INSERT INTO items(i_id, i_body) VALUES(?, ?)", new Object[]{i + 1, new byte[0]});
        }
        dictionary.close();

        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        // Support 23.2.1 gives an AppCompat activity Resources made by the legacy constructor,
        // which loads drawable classes through the system class loader. On a device that loader
        // holds the framework; under Robolectric it does not, and the tasks' ProgressDialog
        // spinner fails to inflate. Point it at the framework's own loader.
        Field loader = Resources.class.getDeclaredField("mClassLoader");
        loader.setAccessible(true);
        loader.set(activity.getResources(), Resources.class.getClassLoader());
        Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
        inflater.setAccessible(true);
        inflater.set(activity.getResources(), null);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        db = DictionaryDatabase.getInstance(activity.getApplicationContext(), null);
    }

    @After
    public void tearDown() {
        background.shutdownNow();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the started tasks finish in the background, then runs what they post. */
    private void finishTasks() throws Exception {
        background.submit(new Runnable() { public void run() { } }).get();
        idle();
    }

    /** Taps the preference in the settings list, as a user does. */
    private Preference click(int keyId) {
        Preference preference = activity.fragment.findPreference(activity.getString(keyId));
        ListView list = (ListView) activity.fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                idle();
                return preference;
            }
        }
        throw new AssertionError("not in the list: " + preference.getKey());
    }

    private static void answer(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private void addUserData() {
        db.toggleFavorite(1);
        db.insertHistory(2);
        db.insertHistory(3);
        SearchResult newBookmark = new SearchResult();
        newBookmark.options.priority = 4;
        newBookmark.options.label = "Travel";
        newBookmark.options.rank = Color.RED;
        newBookmark.item.key = 3;
        assertTrue(db.addBookmarkItem(newBookmark));
        SearchResult intoDefault = new SearchResult();
        intoDefault.options.code = 1;
        intoDefault.item.key = 2;
        assertTrue(db.addBookmarkItem(intoDefault));
    }

    /** The user's data as comparable lines: favourite ids, history and bookmarks with their items. */
    private List<String> userData() throws Exception {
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
        Collections.sort(lines);
        return lines;
    }

    private File backupFile() {
        return new File(Environment.getExternalStorageDirectory(),
                AppSettings.backupPath + File.separator + activity.getPackageName() + ".backup");
    }

    private void writeBackup(String json) throws Exception {
        backupFile().getParentFile().mkdirs();
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(backupFile()));
        out.write(json.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void screenOpensInThePrimaryColorWithItsPreferences() {
        int defaultColor = Color.parseColor(activity.getResources().getStringArray(ListResources.primarycolors)[0]);
        assertEquals(defaultColor, prefs.getInt(activity.getString(StringIds.key_primary_color), 0));
        assertEquals(defaultColor, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertEquals("1.0", activity.fragment.findPreference(activity.getString(StringIds.key_version)).getSummary());
        assertEquals("A press changes the font size, A double press changes the colour",
                activity.fragment.findPreference(activity.getString(StringIds.key_volume_buttons)).getSummary());
    }

    @Test
    public void colorPickerStoresTheTappedSwatchAndAsksHomeToRecreate() {
        String[] colors = activity.getResources().getStringArray(ListResources.primarycolors);
        click(StringIds.key_primary_color);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(IdRes.calendar_color_view).getParent().getParent();
        assertEquals(colors.length, grid.getAdapter().getCount());
        View first = grid.getChildAt(0), fourth = grid.getChildAt(3);
        assertEquals(View.VISIBLE, first.findViewById(IdRes.color_picker_checkmark).getVisibility());
        assertEquals(View.GONE, fourth.findViewById(IdRes.color_picker_checkmark).getVisibility());
        Drawable square = ((LayerDrawable) ((ImageView) fourth.findViewById(IdRes.calendar_color_view)).getDrawable()).getDrawable(0);
        assertEquals(Color.parseColor(colors[3]), ((PorterDuffColorFilter) square.getColorFilter()).getColor());

        assertFalse(AppSettings.isRecreateActivity(activity));
        fourth.findViewById(IdRes.calendar_color_view).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Color.parseColor(colors[3]), AppSettings.getPrimaryColorValue(activity));
        assertEquals(Color.parseColor(colors[3]), ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertTrue(AppSettings.isRecreateActivity(activity));
    }

    @Test
    public void nightModeFontAndPositionSetWhatHomeReads() {
        AppSettings.setChanged(activity, false);
        click(StringIds.key_font_size);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals(android.R.style.TextAppearance_Large, AppSettings.getFontSizeStyle(activity));
        assertTrue(AppSettings.isChangedFlag(activity));

        click(StringIds.key_desc_pos_type);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("2", AppSettings.getDescPosType(activity));
        assertTrue(AppSettings.isRecreateActivity(activity));

        click(StringIds.key_volume_buttons);
        android.app.AlertDialog volume = ShadowAlertDialog.getLatestAlertDialog();
        volume.getListView().performItemClick(null, 0, 0);
        volume.getListView().performItemClick(null, 1, 1);
        volume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AppSettings.isVolumeUpEnabled(activity));
        assertFalse(AppSettings.isVolumeDownEnabled(activity));
        assertEquals(activity.getString(StringIds.preference_volume_buttons_do_nothing),
                activity.fragment.findPreference(activity.getString(StringIds.key_volume_buttons)).getSummary());

        click(StringIds.key_confirmation_dialog);
        assertFalse(AppSettings.isConfirmationDialog(activity));

        assertFalse(AppSettings.isNightModeChanged(activity));
        click(StringIds.key_night_mode);
        assertTrue(AppSettings.isNightMode(activity));
        assertTrue(AppSettings.isNightModeChanged(activity));
        assertEquals(2, android.support.v7.app.AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void eachClearEmptiesItsDataBehindItsDialog() throws Exception {
        addUserData();
        click(StringIds.key_history_clear);
        answer(DialogInterface.BUTTON_NEGATIVE);
        finishTasks();
        assertEquals(2, db.exportBackup(false).getJSONArray("history").length());

        click(StringIds.key_history_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        finishTasks();
        assertEquals(0, db.exportBackup(false).getJSONArray("history").length());
        assertEquals("History cleared.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.consumeFlag(activity, "key_up_his"));

        click(StringIds.key_favorite_list_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        finishTasks();
        assertEquals(0, db.exportBackup(false).getJSONArray("favority").length());
        assertEquals("Favourites cleared.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.consumeFlag(activity, "key_up_fav"));

        click(StringIds.key_bookmark_items_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        finishTasks();
        JSONArray bookmarks = db.exportBackup(false).getJSONArray("bookmark");
        assertEquals(2, bookmarks.length());
        assertEquals(0, bookmarks.getJSONObject(0).getJSONArray("items").length()
                + bookmarks.getJSONObject(1).getJSONArray("items").length());
        assertEquals("Bookmark items cleared.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.consumeFlag(activity, "key_up_book_itm"));

        click(StringIds.key_bookmarks_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        finishTasks();
        assertEquals(0, db.exportBackup(false).getJSONArray("bookmark").length());
        assertEquals("Bookmarks deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.consumeFlag(activity, "key_up_book"));
    }

    @Test
    public void backupThenClearThenRestoreBringsTheSameDataBack() throws Exception {
        addUserData();
        List<String> before = userData();

        click(StringIds.key_backup);
        finishTasks();
        assertEquals("Backup saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(backupFile().isFile());
        Preference backup = activity.fragment.backupPreference;
        assertEquals("Backup available", backup.getTitle().toString());
        assertTrue(backup.getSummary().toString().contains(backupFile().getAbsolutePath()));
        assertTrue(backup.getSummary().toString().contains("Favourites: 1, history: 2, bookmarks: 2"));

        db.deleteAllHistory();
        db.deleteAllFavorites();
        db.deleteAllBookmarks();
        assertTrue(userData().isEmpty());

        click(StringIds.key_restore);
        finishTasks();
        assertEquals("Backup restored.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, userData());
        assertTrue(AppSettings.isAppRestored(activity));

        // Opened again, the screen finds the backup and sums it up.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(again.fragment.backupPreference.getSummary().toString().contains(backupFile().getAbsolutePath()));
    }

    @Test
    public void restoreRefusesMissingForeignAndBrokenFiles() throws Exception {
        click(StringIds.key_restore);
        finishTasks();
        assertEquals("No backup file could be read.", ShadowToast.getTextOfLatestToast());

        writeBackup("{\"name\":\"other.app\",\"favority\":[{\"id\":3}]}");
        click(StringIds.key_restore);
        finishTasks();
        assertEquals("This backup belongs to another app.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.exportBackup(false).getJSONArray("favority").length());

        writeBackup("{\"name\":\"" + activity.getPackageName() + "\",\"favority\":[{\"ts\":3}]}");
        click(StringIds.key_restore);
        finishTasks();
        assertTrue(ShadowToast.showedToast("An error occurred.(json)"));
        assertEquals("Restore failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isAppRestored(activity));
    }

    @Test
    public void backupFailuresSaySo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(StringIds.key_backup);
        finishTasks();
        assertEquals("NO EXTERNAL STORAGE FOUND", ShadowToast.getTextOfLatestToast());
        assertFalse(backupFile().exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backupFile().mkdirs();
        click(StringIds.key_backup);
        finishTasks();
        assertEquals("Backup failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Backup not available", activity.fragment.backupPreference.getTitle().toString());
    }

    @Test
    public void aboutCreditsContactAndRate() {
        click(StringIds.key_about);
        assertTrue(message().startsWith("Dictionary\nAn English and German dictionary"));
        click(StringIds.key_credits);
        assertTrue(message().startsWith("Built with the Android support library"));

        click(StringIds.key_contact);
        assertEquals("No e-mail application was found.", ShadowToast.getTextOfLatestToast());

        click(StringIds.key_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=example.dictionary.app", rate.getDataString());
    }

    private static String message() {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
