/*
 * Wraps the dictionary's SQLite database as a process-wide SQLiteOpenHelper singleton. getInstance
 * reads the schema version from resources, and each new instance checks whether the database file
 * exists, opens cleanly and needs an upgrade; when the file is missing, corrupt or being replaced,
 * it starts a DatabaseUpgradeTask to fill it. The full-text table search_items, joined with items,
 * supplies entries for search, lookup by id or title, and alphabet filtering. User data lives in
 * four tables made in onCreate: bookmarks, bookmark_items linking bookmarks to entry docids,
 * history and favorite. The list queries for favorites, history and bookmarked entries join these
 * back to search_items by docid, and exportBackup and importBackup move the user data to and from
 * one JSON object whose keys must agree between the two methods.
 */
package com.bravolor.mainmodel.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bravolor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryDatabase extends SQLiteOpenHelper{

	/**
	 * -1 means the resource value has not been read yet. getInstance replaces it before its first
	 * constructor call. The SQLiteOpenHelper constructor rejects versions below 1, so constructing
	 * this class directly before that call fails.
	 */
	private static int version = -1;
	
    /**
     * Return codes of toggleFavorite: RESULT_ADDED after a successful insert, RESULT_REMOVED after
     * exactly one row is deleted, and RESULT_UNCHANGED in every other case.
     */
    public static int RESULT_ADDED = 1;
    public static int RESULT_REMOVED = 2;
    public static int RESULT_UNCHANGED = 3;

    static String DATABASE_FILE_NAME = "database.db";
    /**
     * Name handed to SQLiteOpenHelper, and also the file name under databasePath that
     * databaseExists, checkDatabase and onUpgrade open or delete directly, so both must stay the
     * same.
     */
    static String DICTIONARY_DB_NAME = "dictionary66";

    /**
     * checkDatabase reads this to decide whether to call onCleared; this class only reads it.
     */
    public static boolean loadCompleted = false;

    /**
     * search_items is queried with MATCH and through its hidden docid column, so it is a full-text
     * table; the five names below are the shadow tables SQLite keeps behind such a table.
     */
    static String SEARCH_ITEMS_TABLE = "search_items";
    static String COLUMN_DOCID = "docid";
    static String COLUMN_IS_TITLE = "is_title";
    static String COLUMN_ITEM_TITLE = "i_title";
    static String COLUMN_LANG = "i_lang";
    static String SEARCH_ITEMS_CONTENT_TABLE = "search_items_content";
    static String SEARCH_ITEMS_DOCSIZE_TABLE = "search_items_docsize";
    static String SEARCH_ITEMS_SEGDIR_TABLE = "search_items_segdir";
    static String SEARCH_ITEMS_SEGMENTS_TABLE = "search_items_segments";
    static String SEARCH_ITEMS_STAT_TABLE = "search_items_stat";

    /**
     * items holds one body blob per entry, joined where docid equals i_id; when an entry has no
     * items row, i_body comes back null.
     */
    static String ITEMS_TABLE = "items";
    static String COLUMN_ITEM_BODY = "i_body";
    static String COLUMN_ITEM_ID= "i_id";

    /**
     * bookmark_items rows link a bookmark (bi_b_id to b_id) with an entry (bi_i_id to docid); one
     * entry can sit in many bookmarks and one bookmark can hold many entries.
     */
    static String BOOKMARKS_TABLE = "bookmarks";
    static String COLUMN_BOOKMARK_ID = "b_id";
    static String COLUMN_BOOKMARK_TITLE = "b_title";
    static String COLUMN_BOOKMARK_COLOR = "b_color";
    static String COLUMN_BOOKMARK_CREATED_DATE = "b_created_date";
    static String COLUMN_BOOKMARK_UPDATED_DATE = "b_updated_date";

    static String BOOKMARK_ITEMS_TABLE = "bookmark_items";
    static String COLUMN_BOOKMARK_ITEM_ID = "bi_id";
    static String COLUMN_BOOKMARK_ITEM_BOOKMARK_ID = "bi_b_id";
    static String COLUMN_BOOKMARK_ITEM_ITEM_ID = "bi_i_id";
    static String COLUMN_BOOKMARK_ITEM_CREATED_DATE = "bi_created_date";

    /**
     * insertHistory adds one row per view, so an entry viewed three times has three rows;
     * getMostViewedHistory counts them to rank entries.
     */
    static String HISTORY_TABLE = "history";
    static String COLUMN_HISTORY_ID = "hi_id";
    static String COLUMN_HISTORY_ITEM_ID = "hi_i_id";
    static String COLUMN_HISTORY_CREATED_DATE = "hi_created_date";
    static String COLUMN_HISTORY_UPDATED_DATE = "hi_updated_date";

    /**
     * toggleFavorite and importBackup each look for an existing row with the same item id before
     * inserting one.
     */
    static String FAVORITE_TABLE = "favorite";
    static String COLUMN_FAVORITE_ID = "f_id";
    static String COLUMN_FAVORITE_ITEM_ID = "f_i_id";
    static String COLUMN_FAVORITE_CREATED_DATE = "f_created_date";

    static String ID_CONVERTER_TABLE = "ids_convettor";
    static String COLUMN_OLD_ID = "oldid";
    static String COLUMN_NEW_ID = "newid";

    /**
     * Alphabet labels, one array per language setting, cached statically so only the first
     * constructor in the process reads them. getAlphabetList uses the array index as the item key,
     * and searchItems compares queries against alphaList.
     */
    private static String[] alphaList;
    private static String[] alphaListSecondLang;
    private static String[] alphaListBothLang;

    /**
     * Date columns default to Unix seconds through strftime('%s','now'), so rows inserted without
     * a date get the insert time; the readers below load these with getInt.
     */
    static final String CREATE_BOOKMARKS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS  "
            + BOOKMARKS_TABLE
            + "("
            + COLUMN_BOOKMARK_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_BOOKMARK_TITLE + " TEXT,"
            + COLUMN_BOOKMARK_COLOR + " INTEGER,"
            + COLUMN_BOOKMARK_CREATED_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s','now')),"
            + COLUMN_BOOKMARK_UPDATED_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s','now')) )";

    public static final String CREATE_BOOKMARK_ITEMS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS  "
            + BOOKMARK_ITEMS_TABLE
            + "("
            + COLUMN_BOOKMARK_ITEM_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_BOOKMARK_ITEM_BOOKMARK_ID + " INTEGER,"
            + COLUMN_BOOKMARK_ITEM_ITEM_ID + " INTEGER,"
            + COLUMN_BOOKMARK_ITEM_CREATED_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s','now')) )";

    public static final String CREATE_HISTORY_TABLE_SQL = "CREATE TABLE IF NOT EXISTS  "
            + HISTORY_TABLE
            + "("
            + COLUMN_HISTORY_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_HISTORY_ITEM_ID + " INTEGER,"
            + COLUMN_HISTORY_UPDATED_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s','now')),"
            + COLUMN_HISTORY_CREATED_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s','now')) )";

    public static final String CREATE_FAVORITE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS  "
            + FAVORITE_TABLE
            + "("
            + COLUMN_FAVORITE_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_FAVORITE_ITEM_ID + " INTEGER,"
            + COLUMN_FAVORITE_CREATED_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s','now')) )";

    /**
     * The '%s' is filled by String.format in onCreate with the localized title, inside single
     * quotes. The color is computed once, when the class loads, as the int that Color.parseColor
     * returns.
     */
    public static final String INSERT_DEFAULT_BOOKMARK_SQL = "INSERT INTO "
            + BOOKMARKS_TABLE
            + "("
            + COLUMN_BOOKMARK_TITLE + ","
            + COLUMN_BOOKMARK_COLOR + ") VALUES('%s',"
            + Color.parseColor("#03A9F4") + ")";

    /**
     * Indexes bi_i_id, the column that getBookmarksForItem, searchItems' join and the NOT IN
     * subquery of getBookmarks filter on. It lacks IF NOT EXISTS, so it is run only from onCreate.
     */
    public static final String CREATE_BOOKMARK_ITEM_INDEX_SQL = "CREATE INDEX bookmark_item_index ON "
            + BOOKMARK_ITEMS_TABLE + "(" + COLUMN_BOOKMARK_ITEM_ITEM_ID + ")";

    /**
     * Set by onUpgrade, which runs inside the getWritableDatabase call in checkDatabase;
     * checkDatabase reads it right after that call to skip onCleared.
     */
    private boolean upgraded;
    /**
     * The singleton that getInstance keeps; an instance built directly with new is not stored
     * here.
     */
    public static DictionaryDatabase instance = null;

    /**
     * Static and overwritten by each constructor; it ends with "/" so appending DICTIONARY_DB_NAME
     * gives the full file path.
     */
    static String databasePath;

    Context context;
    /**
     * Holds whichever connection checkDatabase, isDatabaseCorrupt or onUpgrade last opened, each
     * closed soon after; the query methods use getReadableDatabase or getWritableDatabase instead.
     */
    private SQLiteDatabase database;
    public UpgradeListener callback;

    /**
     * The path must be set before checkDatabase, because databaseExists and the delete branches
     * build file paths from it. checkDatabase can start the background load before the alphabet
     * arrays below are read.
     */
    public DictionaryDatabase(Context context, UpgradeListener listenerIn) {
        super(context, DICTIONARY_DB_NAME, null, version);
        this.context = context;
        this.callback = listenerIn;
        upgraded = false;

        // The folder Context opens the database in by name. It is used for the existence check,
        // for deleteDatabase and for the unpacked file.
        databasePath = context.getDatabasePath(DICTIONARY_DB_NAME).getParent() + "/";

        checkDatabase();

        // Each array is read only while still null, so every later instance reuses what the first
        // one loaded.
        if (alphaList == null)
            alphaList = context.getResources().getStringArray(
                    R.array.alpha_list);
        if (alphaListSecondLang == null)
            alphaListSecondLang = context.getResources().getStringArray(
                    R.array.alpha_list_second_lang);
        Log.v("zas", "zas : start");
        if (alphaListBothLang == null){
            alphaListBothLang = context.getResources().getStringArray(
                    R.array.alpha_list_both_lang);
            Log.v("zas", "zas : " + alphaListBothLang.length) ;
        }



    }
    /**
     * The version resource is read only once per process. A non-null callback always replaces the
     * singleton with a new instance, which repeats checkDatabase; the old one's connection is closed
     * first. A null callback reuses the existing instance, or creates the first one.
     */
    public static synchronized DictionaryDatabase getInstance(Context context, UpgradeListener callback) {

        if (version < 0) {
            Log.v("ooo", "ooo : old getVersion: " + version);
            // When this resource value rises above the user_version stored in the file, the next
            // open through the helper runs onUpgrade with the two numbers.
            version = context.getResources().getInteger(R.integer.database_version);
            Log.v("ooo", "ooo : new getVersion: " + version);
        }

        if (instance == null) {
            instance = new DictionaryDatabase(context, callback);
        }
        else {
            if (callback != null) {
                instance.close();
                instance = new DictionaryDatabase(context, callback);
            }
        }

        return instance;
    }
    public static AsyncTask loadTask;
    /**
     * Hands this helper to a new DatabaseUpgradeTask and runs it with the isUpdate flag; loadTask
     * keeps the last task started. AsyncTask.execute returns at once and the work continues in the
     * background.
     */
    private void startLoadTask(boolean isUpdate) {
        loadTask = new DatabaseUpgradeTask(this);
        loadTask.execute(new Boolean[] { isUpdate });
    }
    /**
     * Opening through the helper runs onCreate or onUpgrade when the file's stored version differs
     * from version; the connection is closed straight away, so only those side effects remain.
     */
    final void reopenDatabase() {
        database = getWritableDatabase();
        database.close();
    }
    /**
     * The update path, with isUpdate true; only onUpgrade uses it, for a version step found in the
     * upgrade list.
     */
    private void reloadDatabase() {
        startLoadTask(true);
    }
    /**
     * Picks one of three states: missing file, corrupt file, or a usable file that may still need
     * an upgrade. The first two always start a full load; the third lets the helper decide through
     * onCreate or onUpgrade.
     */
    private void checkDatabase() {
        if (!databaseExists()) {
            // An empty database is created so the file exists; closing it right after
            // startLoadTask does not wait for the task, whose background work has not run yet.
            database = context.openOrCreateDatabase(DICTIONARY_DB_NAME, Context.MODE_PRIVATE, null, new QuietCorruptionHandler(this));
            startLoadTask(false);
            database.close();
        } else if (isDatabaseCorrupt()) { //database exist but corrupted
            // The corrupt file is deleted and recreated empty, then filled by the same full load
            // as a missing file.
            context.deleteDatabase(databasePath + DICTIONARY_DB_NAME);
            database = context.openOrCreateDatabase(DICTIONARY_DB_NAME, Context.MODE_PRIVATE, null);
            startLoadTask(false);
            database.close();
        } else { //database exist and not corrupted
            // checking database version
            database = getWritableDatabase();
            database.close();
            if (!upgraded) {
                Log.v("database", "database checking upgrade NO need upgrade");
                // onCleared is sent only when nothing was upgraded, loading is not marked complete
                // and a listener was passed; getInstance with a null callback on an existing
                // instance never reaches here.
                if (!loadCompleted && callback != null)
                    callback.onCleared();
            }
        }

    }

    /**
     * A read-only open throws SQLiteException when the file is absent or cannot be opened as a
     * database, so both count as missing; a probe that opens is closed at once.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(databasePath
                            + DICTIONARY_DB_NAME, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            // database does't exist yet.

        }

        if (checkDB != null) {

            checkDB.close();

        }

        return checkDB == null ? false : true;
    }

    public int countMatches(String query) {
        // Lower-cases with the app's locale, then AppUtils.buildSearchQuery fills the %s
        // placeholder; the result is the number of matching rows, and a null cursor gives 0.
        query = query.toLowerCase(AppSettings.getLocale(context));
        int result = 0;
        String sql = "SELECT " + COLUMN_DOCID + " FROM " + SEARCH_ITEMS_TABLE
                + " WHERE " + COLUMN_ITEM_TITLE + " MATCH %s ";
        sql = AppUtils.buildSearchQuery(context, sql, query);
        Cursor c = getReadableDatabase().rawQuery(sql, null);
        if (c == null) {
            result = 0;
        } else {
            result = c.getCount();
            if (c != null && !c.isClosed())
                c.close();
        }
        return result;
    }

    /**
     * Returns the new b_id, or -1 when SQLiteDatabase.insert fails; both dates take the column
     * defaults. addBookmarkItem depends on that -1.
     */
    public long insertBookmark(SearchOptions bookmark) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_BOOKMARK_TITLE, bookmark.label);
        cv.put(COLUMN_BOOKMARK_COLOR, bookmark.color);
		return db.insert(BOOKMARKS_TABLE, null, cv);
	}

    /**
     * docid is listed explicitly because SELECT * on a full-text table leaves out the hidden docid
     * column. Returns null when no search_items row has this docid; a missing items or favorite
     * row only nulls those columns.
     */
    public Item getItemById(int id, boolean addBookmark, boolean addHistory) {

        Item item = null;
        boolean langSupported = AppSettings.isTwoLanguageSupported(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT " + COLUMN_DOCID +",* FROM " + SEARCH_ITEMS_TABLE + " LEFT JOIN " + ITEMS_TABLE + " ON "
                            + COLUMN_DOCID + "=" + COLUMN_ITEM_ID + " LEFT JOIN " + FAVORITE_TABLE + " ON "
                            + COLUMN_DOCID + "=" + COLUMN_FAVORITE_ITEM_ID + " WHERE " + COLUMN_DOCID + "=?",
                    new String[] { id + "" });
            if (c.getCount() > 0) {
                c.moveToFirst();
                item = new Item();
                item.key = c.getInt(c.getColumnIndex(COLUMN_DOCID));
                item.name = c.getString(c
                        .getColumnIndex(COLUMN_IS_TITLE));
                item.data = c.getBlob(c.getColumnIndex(COLUMN_ITEM_BODY));
                // The language column is read only when two languages are supported. Otherwise
                // language is 0.
                item.language = langSupported ? c.getInt(c.getColumnIndex(COLUMN_LANG)) : 0;
                // favorite is 0 when there is no favorite row, 1 otherwise.
                if (c.isNull(c.getColumnIndex(COLUMN_FAVORITE_ID)))
                    item.favorite = 0;
                else
                    item.favorite = 1;
                // The bookmark and history lists come from separate queries run while c is still
                // open, and only when the matching flag is set; otherwise those fields stay unset.
                if (addBookmark)
                    item.items = getBookmarksForItem(id);

                if (addHistory)
                    item.children = getHistoryForItem(id);
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return item;
    }

    /**
     * MATCH with the title wrapped in double quotes is a phrase query on is_title, and the LENGTH
     * test keeps only rows of the same length. For example, "cat" matches both "cat" and "black
     * cat", but LENGTH=3 keeps just "cat". When several rows pass, only the first is used.
     */
    public Item getItemByTitle(String title, boolean addBookmark, boolean addHistory) {
        Item item = null;
        boolean langSupported = AppSettings.isTwoLanguageSupported(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT " + COLUMN_DOCID + ",* FROM " + SEARCH_ITEMS_TABLE + " LEFT JOIN " + ITEMS_TABLE + " ON "
                            + COLUMN_DOCID + "=" + COLUMN_ITEM_ID + " LEFT JOIN " + FAVORITE_TABLE + " ON "
                            + COLUMN_DOCID + "=" + COLUMN_FAVORITE_ITEM_ID + " WHERE " + COLUMN_IS_TITLE + " MATCH ?" + " AND LENGTH(" +
                            COLUMN_IS_TITLE + ")=LENGTH(?)",
                    new String[] { "\"" + title + "\"", title });

            if (c.getCount() > 0) {
                c.moveToFirst();
                item = new Item();
                item.key = c.getInt(c.getColumnIndex(COLUMN_DOCID));
                item.name = c.getString(c
                        .getColumnIndex(COLUMN_IS_TITLE));
                item.data = c.getBlob(c.getColumnIndex(COLUMN_ITEM_BODY));
                item.language = langSupported ? c.getInt(c.getColumnIndex(COLUMN_LANG)) : 0;
                if (c.isNull(c.getColumnIndex(COLUMN_FAVORITE_ID)))
                    item.favorite = 0;
                else
                    item.favorite = 1;
                // Uses item.key, the docid just found, because this method has no id argument.
                if (addBookmark)
                    item.items = getBookmarksForItem(item.key);

                if (addHistory)
                    item.children = getHistoryForItem(item.key);
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return item;
    }


    /**
     * Builds the alphabet labels from the cached arrays without querying; the getReadableDatabase
     * call only opens the database through the helper first. When two languages are not supported,
     * the first-language list is used.
     */
    public List getAlphabetList() {
        List items = null;
        getReadableDatabase();
        items = new ArrayList<Item>();
        int type = 0;
        boolean loadFirstLanguage = true;
        boolean loadSecondLanguage = false;
        boolean loadBothLanguage = false;
        // Primary language 0 selects the first list, 1 the second, and any other value the
        // combined list.
        if (AppSettings.isTwoLanguageSupported(context)) {
            type = AppSettings.getPrimaryLanguage(context);
            if (type == 0) {

                loadFirstLanguage = true;
                loadSecondLanguage = false;
                loadBothLanguage = false;
            } else if (type == 1) {
                loadFirstLanguage = false;
                loadSecondLanguage = true;
                loadBothLanguage = false;
            } else {
                loadFirstLanguage = false;
                loadSecondLanguage = false;
                loadBothLanguage = true;
            }
        }
        if (loadFirstLanguage){
            for (int i = 0; i < alphaList.length; i++) {
                Item item = new Item();
                item.name = alphaList[i];
                // The key is the index inside whichever array was chosen, so the same key names
                // different letters under different language settings.
                item.key = i;
                item.type = Item.TYPE_SECONDARY;
                items.add(item);
            }
        }
        if (loadSecondLanguage){
            for (int i = 0; i < alphaListSecondLang.length; i++) {
                Item item = new Item();
                item.name = alphaListSecondLang[i];
                item.key = i;
                item.type = Item.TYPE_SECONDARY;
                items.add(item);
            }
        }
        if (loadBothLanguage){
            Log.v("zas", "zas : loadBothLanguage: " + alphaListBothLang.length) ;
            for (int i = 0; i < alphaListBothLang.length; i++) {

                Item item = new Item();
                item.name = alphaListBothLang[i];
                item.key = i;
                item.type = Item.TYPE_SECONDARY;
                items.add(item);
            }
        }

        return items;
    }

    public List getFavorites(int offset) {
        boolean langSupported = AppSettings.isTwoLanguageSupported(context);
        List items = new ArrayList<Item>();
        // Favorites come newest first, in pages of 100: "LIMIT offset, 100" skips offset rows, so
        // offset 200 returns rows 201 to 300. A favorite whose docid has no search_items row still
        // appears, with key 0 and a null name, because getInt on null returns 0.
        String sql = " SELECT " + COLUMN_DOCID + ",*" + " FROM "
                + FAVORITE_TABLE + " LEFT JOIN " + SEARCH_ITEMS_TABLE + " ON "
                + FAVORITE_TABLE + "." + COLUMN_FAVORITE_ITEM_ID + " = "
                + SEARCH_ITEMS_TABLE + "." + COLUMN_DOCID
                + " ORDER BY " + COLUMN_FAVORITE_CREATED_DATE + " DESC "
                + " LIMIT " + offset + ", "
                + 100;
        Cursor c = getReadableDatabase().rawQuery(sql, null);
        try {
            if (c.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.key = c.getInt(c.getColumnIndex(COLUMN_DOCID));
                    item.name = c.getString(c
                            .getColumnIndex(COLUMN_IS_TITLE));
                    item.type = Item.TYPE_PRIMARY;
                    item.language = langSupported ? c.getInt(c.getColumnIndex(COLUMN_LANG)) : 0;
                    int favoriteId = c.getInt(c.getColumnIndex(COLUMN_FAVORITE_ID));
                    // Every row here comes from the favorite table, so f_id is present, and the
                    // row ids SQLite assigns start at 1; that makes favorite 1 for such rows.
                    item.favorite = (favoriteId > 0) ? 1
                            : 0;
                    items.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return items;
    }

    /**
     * A time of -2 switches to the most-viewed list. A time of 0 or more keeps only rows created
     * after that Unix time in seconds. Any other negative value returns all rows. The list holds
     * RankedEntry objects: createdDate is the created date and position is the history row id.
     */
    public List getHistory(int time, int offset) {
        if(time == -2)
            return getMostViewedHistory(offset);

        boolean langSupported = AppSettings.isTwoLanguageSupported(context);
        List items = new ArrayList<Item>();

        String sql = " SELECT " + COLUMN_DOCID + ",*" + " FROM "
                + HISTORY_TABLE + " LEFT JOIN " + SEARCH_ITEMS_TABLE + " ON "
                + HISTORY_TABLE + "." + COLUMN_HISTORY_ITEM_ID + " = "
                + SEARCH_ITEMS_TABLE + "." + COLUMN_DOCID;
        // The time is written as a quoted string, but the INTEGER affinity of hi_created_date
        // makes SQLite compare the two as numbers.
        if (time > -1)
            sql += " WHERE " + HISTORY_TABLE + "."
                    + COLUMN_HISTORY_CREATED_DATE + " > '" + time + "'";
        sql += " ORDER BY " + COLUMN_HISTORY_CREATED_DATE + " DESC "
                + " LIMIT " + offset + " , "
                + 100;

        Cursor c = getReadableDatabase().rawQuery(sql, null);
        try {
            if (c.moveToFirst()) {
                do {
                    // entry.order is not set here; only getMostViewedHistory fills it.
                    RankedEntry entry = new RankedEntry();
                    entry.createdDate = c.getInt(c
                            .getColumnIndex(COLUMN_HISTORY_CREATED_DATE));
                    entry.position = c.getInt(c
                            .getColumnIndex(COLUMN_HISTORY_ID));
                    Item item = new Item();
                    item.key = c.getInt(c.getColumnIndex(COLUMN_DOCID));
                    item.name = c.getString(c
                            .getColumnIndex(COLUMN_IS_TITLE));
                    item.type = Item.TYPE_PRIMARY;
                    item.language = langSupported ? c.getInt(c.getColumnIndex(COLUMN_LANG)) : 0;
                    entry.key = item;
                    items.add(entry);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return items;
    }

    public List searchItems(String query, int offset) {
        // Returns null when rawQuery gives a null cursor, an empty list when the query normalizes
        // to nothing, and otherwise up to 100 rows starting at offset.
        String normalizedQuery = AppUtils.normalizeText(query, context);
        List items = new ArrayList<Item>();
        // A non-empty query whose normalized form is empty runs no SQL; an empty query still runs,
        // with empty search text.
        if (query.isEmpty() || !normalizedQuery.isEmpty()) {
            String sql = "";
            boolean langSupported = AppSettings.isTwoLanguageSupported(context);
            int primaryLang = 0;
            String languageFilter = "";
            if(langSupported){
                primaryLang = AppSettings.getPrimaryLanguage(context);
                // Primary language 0 or 1 limits rows to that i_lang; any other value, the
                // both-languages setting, adds no filter.
                if(primaryLang == 0 || primaryLang == 1){
                    languageFilter = " AND " + COLUMN_LANG + "=" + primaryLang + " ";
                }
            }

            // an alphabet entry filters by its index instead of matching text
            if(AppSettings.isSearchListExpandable(context)){
                // Only alphaList, the first-language array, is compared with the raw query. A
                // query equal to alphaList[2] clears the search text and replaces any language
                // filter with i_lang=2.
                for (int i = 0; i < alphaList.length; i++) {
                    if (alphaList[i].equals(query)){
                        normalizedQuery = "";
                        languageFilter = " AND " + COLUMN_LANG + "=" + i   + " ";
                        break;
                    }
                }
            }

            // group_concat over GROUP BY docid gives one row per entry, with all its bookmark link
            // ids joined by commas, such as "4,9". When two languages are not supported, a literal
            // 0 fills the language slot in the column list.
            sql = "SELECT " + COLUMN_DOCID + "," + COLUMN_IS_TITLE + "," + COLUMN_ITEM_TITLE + "," + COLUMN_FAVORITE_ID + ", group_concat(" + COLUMN_BOOKMARK_ITEM_ID + ") bookmarks "
                    + (langSupported ? "," + COLUMN_LANG : ",0") + " FROM " + SEARCH_ITEMS_TABLE + " LEFT JOIN "  + FAVORITE_TABLE +  " ON " +
                       COLUMN_DOCID + "=" +  COLUMN_FAVORITE_ITEM_ID + " LEFT JOIN " +  BOOKMARK_ITEMS_TABLE + " ON " +
                        COLUMN_DOCID + "=" + COLUMN_BOOKMARK_ITEM_ITEM_ID +
                        " WHERE " + COLUMN_ITEM_TITLE + " MATCH  %s " + languageFilter + " GROUP by " + COLUMN_DOCID;

            // The LIMIT is appended after the template is filled, so it follows the GROUP BY
            // clause.
            String pagedSql = AppUtils.buildSearchQuery(context, sql, normalizedQuery);
            pagedSql += " LIMIT " + offset + ","
                    + 100;
            Log.v("sql", "sql " + pagedSql);
            Cursor c = getReadableDatabase().rawQuery(pagedSql, null);

            if (c == null) {
                items = null;
            } else {
                try {
                    if (c.moveToFirst()) {
                        do {
                            Item item = new Item();
                            item.key = c.getInt(c.getColumnIndex(COLUMN_DOCID));
                            item.name = c.getString(c
                                    .getColumnIndex(COLUMN_IS_TITLE));
                            item.type = Item.TYPE_PRIMARY;

                            int favoriteId = c.getInt(c
                                    .getColumnIndex(COLUMN_FAVORITE_ID));
                            item.favorite = favoriteId > 0 ? 1
                                    : 0;
                            item.language = langSupported ? c.getInt(c.getColumnIndex(COLUMN_LANG)) : 0;
                            // bookmarks is null for an entry with no links, and item.items is then
                            // left unset; otherwise each row costs one more query through
                            // getBookmarksForItems.
                            if(!c.isNull(c.getColumnIndex("bookmarks"))){
                                String bookmarks = c.getString(c
                                        .getColumnIndex("bookmarks"));
                                item.items = getBookmarksForItems(bookmarks);
                            }
                            items.add(item);
                        } while (c.moveToNext());
                    }
                } finally {
                    if (c != null && !c.isClosed())
                        c.close();
                }
            }
        }
        return items;
    }

    /**
     * Returns the bookmarks that do not yet contain the item, with their item count in itemCount. A
     * bookmark that contains the item has every joined row excluded by the NOT IN subquery. An
     * empty bookmark survives through the IS NULL branch with a COUNT of 0. createdDate holds the
     * created date, in seconds.
     */
    public List getBookmarks(boolean add, int id) {
        List items = new ArrayList<Item>();
        // Example with id 5: bookmark A linking items 5 and 7 loses both of its joined rows and
        // drops out. Bookmark B linking only 7 keeps its row with COUNT 1. An empty bookmark C has
        // one NULL-joined row and COUNT 0. Results come newest bookmark first.
        String sql = " SELECT *, count(" + BOOKMARK_ITEMS_TABLE +"."+ COLUMN_BOOKMARK_ITEM_ID + ") as COUNT "
                + " FROM " + BOOKMARKS_TABLE + " LEFT JOIN "
                + BOOKMARK_ITEMS_TABLE + " ON " + BOOKMARKS_TABLE + "."
                + COLUMN_BOOKMARK_ID + " = " + BOOKMARK_ITEMS_TABLE + "."
                + COLUMN_BOOKMARK_ITEM_BOOKMARK_ID
                + " WHERE " + BOOKMARK_ITEMS_TABLE + "." + COLUMN_BOOKMARK_ITEM_BOOKMARK_ID + " is NULL "
                + " OR " + BOOKMARK_ITEMS_TABLE + "." + COLUMN_BOOKMARK_ITEM_BOOKMARK_ID + " not in "
                + "(SELECT " + BOOKMARK_ITEMS_TABLE + "." + COLUMN_BOOKMARK_ITEM_BOOKMARK_ID
                + " FROM " + BOOKMARK_ITEMS_TABLE + " WHERE " + BOOKMARK_ITEMS_TABLE + "." + COLUMN_BOOKMARK_ITEM_ITEM_ID + " =?) "
                + " GROUP BY " + COLUMN_BOOKMARK_ID  +" ORDER BY " + COLUMN_BOOKMARK_CREATED_DATE + " DESC";

        Cursor c = getReadableDatabase().rawQuery(sql,
                new String[] { id + "" });
        try {
            if (c.moveToFirst()) {
                do {
                    SearchOptions bookmark = new SearchOptions();
                    bookmark.code = c.getInt(c
                            .getColumnIndex(COLUMN_BOOKMARK_ID));
                    bookmark.label = c.getString(c
                            .getColumnIndex(COLUMN_BOOKMARK_TITLE));
                    bookmark.color = c.getInt(c
                            .getColumnIndex(COLUMN_BOOKMARK_COLOR));
                    bookmark.createdDate = c
                            .getInt(c.getColumnIndex(COLUMN_BOOKMARK_CREATED_DATE));
                    bookmark.itemCount = c.getInt(c.getColumnIndex("COUNT"));
                    items.add(bookmark);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return items;
    }

    public JSONObject exportBackup(boolean includeCommonData) {
        // The three sections are read independently. An exception in the favorites or history read
        // is printed, and that array stays partial while the export goes on. The "ts" values are
        // seconds from the column defaults, while the top-level timestamp is in milliseconds.
        JSONArray favorites = new JSONArray();
        JSONArray history = new JSONArray();
        JSONArray bookmarks = new JSONArray();
        String sql = "SELECT * FROM " + FAVORITE_TABLE;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.moveToFirst()) {
                do {
                    JSONObject favorite = new JSONObject();
                    int itemId = c.getInt(c.getColumnIndex(COLUMN_FAVORITE_ITEM_ID));
                    int timestamp = c.getInt(c
                            .getColumnIndex(COLUMN_FAVORITE_CREATED_DATE));
                    favorite.put("id", itemId);
                    favorite.put("ts", timestamp);
                    favorites.put(favorite);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }

        sql = " SELECT * FROM " + HISTORY_TABLE;
        c = db.rawQuery(sql, null);
        try {
            if (c.moveToFirst()) {
                do {
                    JSONObject historyEntry = new JSONObject();
                    int itemId = c.getInt(c.getColumnIndex(COLUMN_HISTORY_ITEM_ID));
                    int timestamp = c.getInt(c
                            .getColumnIndex(COLUMN_HISTORY_CREATED_DATE));
                    historyEntry.put("id", itemId);
                    historyEntry.put("ts", timestamp);
                    history.put(historyEntry);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }

        // Bookmarks arrive newest first, each item list already sorted by that bookmark's order
        // setting. Only item docids are written, so importBackup relinks by docid.
        Map bms = getBookmarksWithItems();
        try {
            for (SearchOptions bookmark : (Set<SearchOptions>) bms.keySet()) {
                JSONObject jobook = new JSONObject();
                jobook.put("t", bookmark.label);
                jobook.put("c", bookmark.color);
                jobook.put("ts", bookmark.createdDate);
                List items = (List) bms.get(bookmark);
                JSONArray jsitems = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject jsitem = new JSONObject();
                    jsitem.put("id", ((Item) items.get(i)).key);
                    jsitems.put(jsitem);
                }
                jobook.put("items", jsitems);
                bookmarks.put(jobook);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject();
        try {
            // These key names, including "favority", are what importBackup reads, so renaming one
            // on either side stops that section from being restored; "name" is not read back by
            // importBackup.
            json.put("bookmark", bookmarks);
            json.put("favority", favorites);
            json.put("history", history);

            json.put("name", context.getPackageName());

            // AppSettings.incrementExportVersion is called only in this branch; an export without
            // common data has no "timestamp" or "version" key.
            if (includeCommonData) {
                json.put("timestamp", System.currentTimeMillis());
                json.put("version",
                        AppSettings.incrementExportVersion(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * When options.actionType is 4, a new bookmark row is inserted first, and its id becomes
     * options.code. On success, the new bookmark_items row id goes into both result.count and
     * item.count, and item and options are reloaded from the database.
     */
    public boolean addBookmarkItem(SearchResult result) {
        if (result.options.actionType == 4) {
            long bookmarkId = insertBookmark(result.options);
            if (bookmarkId < 0)
                return false;
            // From here on, options.code holds the new bookmark's id, and the link below uses it.
            result.options.code = (int) bookmarkId;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_BOOKMARK_ITEM_BOOKMARK_ID, result.options.code);
        cv.put(COLUMN_BOOKMARK_ITEM_ITEM_ID, result.item.key);

        long bookmarkItemId = db.insert(BOOKMARK_ITEMS_TABLE, null, cv);
        if (bookmarkItemId >= 0) {
            result.count = (int) bookmarkItemId;
            // getItemById replaces result.item with a fresh Item, and getBookmark reloads label,
            // color and date, so item.count has to be set after these calls or its value would be
            // lost.
            result.item = getItemById(result.item.key, false, false);
            result.options = getBookmark(result.options.code);
            result.item.count = (int) bookmarkItemId;
            return true;
        }
        return false;
    }

    /**
     * Each insert guards against duplicates with INSERT ... SELECT ... WHERE NOT EXISTS, so
     * importing the same backup twice adds no rows. There is no transaction, so an exception
     * leaves the rows written before it.
     */
    public boolean importBackup(JSONObject jsonObject) {
        SQLiteDatabase db = getWritableDatabase();
        boolean result = true;
        try {
            if (jsonObject.has("favority")) {
                JSONArray favorites = jsonObject.getJSONArray("favority");

                for (int i = 0; i < favorites.length(); i++) {
                    int id = ((JSONObject) favorites.get(i)).getInt("id");

                    // Favorites are matched by item id alone, and the backup's "ts" is not
                    // written, so f_created_date takes the import time.
                    String sql = "INSERT INTO " + FAVORITE_TABLE + " ("
                            + COLUMN_FAVORITE_ITEM_ID + ") " + "SELECT " + id
                            + " WHERE NOT EXISTS(SELECT 1 FROM "
                            + FAVORITE_TABLE + " WHERE "
                            + COLUMN_FAVORITE_ITEM_ID + " = " + id + ");";

                    db.execSQL(sql);
                }
            }

            if (jsonObject.has("history")) {
                JSONArray history = jsonObject.getJSONArray("history");

                for (int i = 0; i < history.length(); i++) {
                    int id = ((JSONObject) history.get(i)).getInt("id");
                    int ts = ((JSONObject) history.get(i)).getInt("ts");
                    // History rows are matched on the pair of item id and ts, and ts is restored;
                    // a second row for the same item with a different ts is added.
                    String sql = "INSERT INTO " + HISTORY_TABLE + " ("
                            + COLUMN_HISTORY_ITEM_ID + ","
                            + COLUMN_HISTORY_CREATED_DATE + ") " + "SELECT "
                            + id + "," + ts + " WHERE NOT EXISTS(SELECT 1 FROM "
                            + HISTORY_TABLE + " WHERE " + COLUMN_HISTORY_ITEM_ID
                            + "=" + id + " AND " + COLUMN_HISTORY_CREATED_DATE
                            + "=" + ts + ");";
                    db.execSQL(sql);
                }
            }

            if (jsonObject.has("bookmark")) {
                JSONArray bookmarks = jsonObject.getJSONArray("bookmark");

                for (int i = 0; i < bookmarks.length(); i++) {
                    int ts = ((JSONObject) bookmarks.get(i)).getInt("ts");
                    int color = ((JSONObject) bookmarks.get(i)).getInt("c");
                    String title = ((JSONObject) bookmarks.get(i))
                            .getString("t");
                    int bookmarkId = -1;

                    // A bookmark is identified by title, color and created date together. The
                    // insert is skipped when such a row exists, and the lookup below finds its
                    // b_id either way, so a repeated import attaches items to the bookmark from
                    // the first import. When several rows match, the first cursor row is used.
                    String sql = "INSERT INTO " + BOOKMARKS_TABLE+"("+COLUMN_BOOKMARK_TITLE+","+COLUMN_BOOKMARK_COLOR+","+COLUMN_BOOKMARK_CREATED_DATE+")" +
                            " SELECT ?,?,? WHERE NOT EXISTS(SELECT 1 FROM "+BOOKMARKS_TABLE+" " +
                            "WHERE "+COLUMN_BOOKMARK_TITLE+" = ? and "+COLUMN_BOOKMARK_COLOR+" = ? and "+COLUMN_BOOKMARK_CREATED_DATE+"=?);";
                    db.execSQL(sql,new String[]{title,color+"",ts+"",title,color+"",ts+""});
                    Cursor c = null;
                    try{
                        c = db.rawQuery("SELECT * FROM "+BOOKMARKS_TABLE+" WHERE "+COLUMN_BOOKMARK_TITLE+"=? AND "+COLUMN_BOOKMARK_COLOR+"=? AND "+COLUMN_BOOKMARK_CREATED_DATE+"=?",new String[]{title,color+"",ts+""});
                        if (c.getCount() > 0){
                            c.moveToFirst();
                            bookmarkId = c.getInt(c.getColumnIndex(COLUMN_BOOKMARK_ID));
                        }
                    }
                    finally {
                        if (c != null && !c.isClosed())
                            c.close();
                    }

                    Log.v("sql", "sql : " + bookmarkId + " : " + sql);
                    // bookmarkId stays -1 when the lookup finds no row, and that bookmark's items
                    // are then skipped.
                    if(bookmarkId > -1){

                        if(((JSONObject) bookmarks.get(i)).has("items")){
                            JSONArray items = ((JSONObject) bookmarks.get(i)).getJSONArray("items");
                            for(int j = 0; j < items.length(); j++){
                                int itemId = ((JSONObject) items.get(j)).getInt("id");
                                // Each link is added only when no row already pairs this bookmark
                                // id with this item id.
                                sql = "INSERT INTO " + BOOKMARK_ITEMS_TABLE+"("+COLUMN_BOOKMARK_ITEM_BOOKMARK_ID+","+COLUMN_BOOKMARK_ITEM_ITEM_ID+")" +
                                        " SELECT ?,? WHERE NOT EXISTS(SELECT 1 FROM "+BOOKMARK_ITEMS_TABLE+" " +
                                        "WHERE "+COLUMN_BOOKMARK_ITEM_BOOKMARK_ID+"=? and " +
                                        COLUMN_BOOKMARK_ITEM_ITEM_ID+"=?);";
                                String bi = bookmarkId+"";
                                String ii = itemId+"";
                                db.execSQL(sql, new String[]{bi,ii,bi,ii});
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // RestoreTask calls this off the UI thread, so the Toasts are posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            Toast.makeText(
                    context,
                    context.getString(R.string.error_occurs)
                            + "(json)", Toast.LENGTH_SHORT).show(); }});
            result = false;
        } catch (SQLException e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            Toast.makeText(
                    context,
                    context.getString(R.string.error_occurs)
                            + "(sql)", Toast.LENGTH_SHORT).show(); }});
            result = false;
        }
        // Closes the helper's shared connection; later getReadableDatabase or getWritableDatabase
        // calls open it again.
        db.close();
        return result;
    }

    /**
     * Returns the number of link rows removed, which is 0 when the bookmark does not hold the
     * item.
     */
    public int deleteBookmarkItem(int bookmarkId, int itemId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(BOOKMARK_ITEMS_TABLE, COLUMN_BOOKMARK_ITEM_BOOKMARK_ID
                + " = ? AND " + COLUMN_BOOKMARK_ITEM_ITEM_ID + " = ?",
                new String[] { bookmarkId + "", itemId + "" });
    }

    /**
     * Changes only the title of the bookmark with this b_id and returns the number of rows
     * changed, which is 0 when there is no such bookmark.
     */
    public int updateBookmarkTitle(SearchOptions bookmark){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_BOOKMARK_TITLE, bookmark.label);
        return db.update(BOOKMARKS_TABLE, cv, COLUMN_BOOKMARK_ID
                + " = ? ", new String[] { bookmark.code + "" });
    }

    /**
     * Groups history by entry, and view_count is the number of history rows per entry. The created
     * date and history id are bare columns in an aggregate, so SQLite takes them from one row of
     * each group, not a specific one. Pages of 100 start at offset.
     */
    public List getMostViewedHistory(int offset) {

        List items = new ArrayList<Item>();
        boolean langSupported = AppSettings.isTwoLanguageSupported(context);
        // History rows whose entry has no search_items row all have a NULL docid and fall into one
        // group, listed with key 0 and a null name. entry.order receives view_count.
        String sql = " SELECT " + COLUMN_DOCID + ",*,count(*) as `view_count`" +" FROM "
                + HISTORY_TABLE + " LEFT JOIN " + SEARCH_ITEMS_TABLE + " ON "
                + HISTORY_TABLE + "." + COLUMN_HISTORY_ITEM_ID + " = "
                + SEARCH_ITEMS_TABLE + "." + COLUMN_DOCID
                + " GROUP BY " + SEARCH_ITEMS_TABLE + "." + COLUMN_DOCID + " ORDER BY `view_count` DESC"
                + " LIMIT ? , 100";

        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(offset)});
        try {

            if (c.moveToFirst()) {
                do {
                    RankedEntry entry = new RankedEntry();
                    entry.createdDate = c.getInt(c
                            .getColumnIndex(COLUMN_HISTORY_CREATED_DATE));
                    entry.position = c.getInt(c
                            .getColumnIndex(COLUMN_HISTORY_ID));
                    entry.order = c.getInt(c.getColumnIndex("view_count"));
                    Item item = new Item();
                    item.key = c.getInt(c.getColumnIndex(COLUMN_DOCID));
                    item.name = c.getString(c
                            .getColumnIndex(COLUMN_IS_TITLE));
                    item.type = Item.TYPE_PRIMARY;
                    item.language = langSupported ? c.getInt(c.getColumnIndex(COLUMN_LANG)) : 0;
                    entry.key = item;
                    items.add(entry);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return items;
    }

    /**
     * ids is the comma-joined list of bi_id values from searchItems and goes straight into IN
     * (...). The result has one SearchOptions per link, with only code and color filled, ordered
     * by bi_id ascending, which follows the order SQLite assigned the row ids.
     */
    public List getBookmarksForItems(String ids) {
        SQLiteDatabase db = getReadableDatabase();
        List bookmarks = new ArrayList<SearchOptions>();
        String sql = "SELECT " + COLUMN_BOOKMARK_ID + "," +
                COLUMN_BOOKMARK_COLOR + " FROM " + BOOKMARK_ITEMS_TABLE + " LEFT JOIN "
                +BOOKMARKS_TABLE+" ON "+BOOKMARKS_TABLE+"."+COLUMN_BOOKMARK_ID+"="+BOOKMARK_ITEMS_TABLE+"."+COLUMN_BOOKMARK_ITEM_BOOKMARK_ID+
                " WHERE " + COLUMN_BOOKMARK_ITEM_ID + " IN (" + ids + ") ORDER BY " +
                COLUMN_BOOKMARK_ITEM_ID + " ASC";

        Cursor c = db.rawQuery(sql, null);
        try {

            if (c.moveToFirst()) {
                do {
                    SearchOptions bookmark = new SearchOptions();
                    bookmark.code = c.getInt(c
                            .getColumnIndex(COLUMN_BOOKMARK_ID));
                    bookmark.color = c.getInt(c
                            .getColumnIndex(COLUMN_BOOKMARK_COLOR));
                    bookmarks.add(bookmark);
                } while (c.moveToNext());
            }

        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return bookmarks;
    }

    /**
     * The LinkedHashMap keeps first-seen order, which with this ORDER BY is newest bookmark first.
     * Rows join an existing key only when containsKey finds a key equal to a new SearchOptions
     * carrying just this code, so grouping depends on how SearchOptions defines equality.
     */
    public Map getBookmarksWithItems(){
        Map result = new LinkedHashMap();
        boolean langSupported = AppSettings.isTwoLanguageSupported(context);
        String sql = " SELECT " + COLUMN_DOCID + ",*" + " FROM "
                + BOOKMARKS_TABLE + " LEFT JOIN " + BOOKMARK_ITEMS_TABLE + " ON "
                + BOOKMARKS_TABLE + "." + COLUMN_BOOKMARK_ID + " = "
                + BOOKMARK_ITEMS_TABLE + "." + COLUMN_BOOKMARK_ITEM_BOOKMARK_ID
                + " LEFT JOIN " + SEARCH_ITEMS_TABLE + " ON "
                + BOOKMARK_ITEMS_TABLE + "." + COLUMN_BOOKMARK_ITEM_ITEM_ID + " = "
                + SEARCH_ITEMS_TABLE + "." + COLUMN_DOCID
                + " ORDER BY " + COLUMN_BOOKMARK_CREATED_DATE  + " DESC "+"," + COLUMN_BOOKMARK_ITEM_CREATED_DATE + " DESC";

        Cursor c = getReadableDatabase().rawQuery(sql, null);
        try {
            if (c.moveToFirst()) {
                do {
                    SearchOptions bookmark = new SearchOptions();
                    bookmark.code = c.getInt(c
                            .getColumnIndex(COLUMN_BOOKMARK_ID));
                    Item item= new Item();
                    item.key = c.getInt(c.getColumnIndex(COLUMN_DOCID));
                    item.name = c.getString(c.getColumnIndex(COLUMN_IS_TITLE));
                    item.type = Item.TYPE_PRIMARY;

                    item.language = langSupported ? c.getInt(c.getColumnIndex(COLUMN_LANG)) : 0;
                    item.count = c.getInt(c.getColumnIndex(COLUMN_BOOKMARK_ITEM_ID));

                    // An empty bookmark gives one row with NULL item columns, and a link to a
                    // docid missing from search_items gives a null name too. Both are skipped by
                    // the name test, so an empty bookmark still appears as a key with an empty
                    // list.
                    if (result.containsKey(bookmark)) {
                        if(item.name != null) {
                            ((List) result.get(bookmark)).add(item);
                        }
                    } else {
                        // Label, color and created date are read only from the first row of each
                        // bookmark; later rows just add items.
                        bookmark.label = c.getString(c.getColumnIndex(COLUMN_BOOKMARK_TITLE));
                        bookmark.color = c.getInt(c.getColumnIndex(COLUMN_BOOKMARK_COLOR));
                        bookmark.createdDate = c.getInt(c.getColumnIndex(COLUMN_BOOKMARK_CREATED_DATE));
                        List bookmarkItems = new ArrayList();
                        if(item.name != null)
                            bookmarkItems.add(item);
                        result.put(bookmark, bookmarkItems);
                    }
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        // Each list is sorted with the comparator for that bookmark's own order setting.
        // Collections.sort is stable, so ties keep the SQL order, newest link first.
        for (SearchOptions s : (Set<SearchOptions>) result.keySet()){
            Collections.sort((List) result.get(s), AppUtils.getSortComparator(AppSettings.getOrderType(s.code, context)));
        }

        return result;
    }
    /**
     * Removes every history row and returns what SQLiteDatabase.delete reports.
     */
    public long deleteAllHistory() {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(HISTORY_TABLE, null, null);
    }

    /**
     * Returns null when no bookmark has this b_id.
     */
    public SearchOptions getBookmark(int id){
        SQLiteDatabase db = getReadableDatabase();
        SearchOptions book = null;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + BOOKMARKS_TABLE
                            + " WHERE " + COLUMN_BOOKMARK_ID + "=?",
                    new String[]{id + ""});
            if (c.getCount() > 0) {
                c.moveToFirst();
                book = new SearchOptions();
                book.code = c.getInt(c
                        .getColumnIndex(COLUMN_BOOKMARK_ID));
                book.label = c.getString(c.getColumnIndex(COLUMN_BOOKMARK_TITLE));
                book.color = c.getInt(c.getColumnIndex(COLUMN_BOOKMARK_COLOR));
                book.createdDate = c.getInt(c.getColumnIndex(COLUMN_BOOKMARK_CREATED_DATE));
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }

        return book;
    }

    /**
     * true only when Integer.parseInt accepts the text: "12" passes, while "1.5", "", null and
     * values beyond the int range return false. onUpgrade uses it to vet upgrade-list entries.
     */
    public boolean isNumeric(String s) {
        boolean result = true;
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            result = false;
        }
        return  result;
    }
    public long deleteAllFavorites() {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(FAVORITE_TABLE, null, null);
    }
    /**
     * Resolves the name under the app's database folder; the file need not exist.
     */
    public File getDatabaseFile(String name){
        return context.getDatabasePath(name);

    }
    /**
     * One SearchOptions per link, newest link first. A link whose bookmark row is gone still
     * appears, with code 0 and a null label.
     */
    public List getBookmarksForItem(int id){
        List bookmarks = new ArrayList<SearchOptions>();
        String sql = "SELECT * FROM " + BOOKMARK_ITEMS_TABLE + " LEFT JOIN "
                + BOOKMARKS_TABLE + " ON " + BOOKMARK_ITEMS_TABLE + "."
                + COLUMN_BOOKMARK_ITEM_BOOKMARK_ID + "=" + BOOKMARKS_TABLE
                + "." + COLUMN_BOOKMARK_ID + " WHERE " + BOOKMARK_ITEMS_TABLE
                + "." + COLUMN_BOOKMARK_ITEM_ITEM_ID + "=? "
                + " ORDER BY " + BOOKMARK_ITEMS_TABLE + "." + COLUMN_BOOKMARK_ITEM_ID + " DESC";

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[] { id + "" });
            if (c.moveToFirst()) {
                do {
                    SearchOptions bookmark = new SearchOptions();
                    bookmark.code = c.getInt(c
                            .getColumnIndex(COLUMN_BOOKMARK_ID));
                    bookmark.label = c.getString(c
                            .getColumnIndex(COLUMN_BOOKMARK_TITLE));
                    bookmark.color = c.getInt(c
                            .getColumnIndex(COLUMN_BOOKMARK_COLOR));

                    bookmarks.add(bookmark);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return bookmarks;
    }
    /**
     * Removes every link; the bookmarks themselves stay, now empty.
     */
    public long deleteAllBookmarkItems() {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(BOOKMARK_ITEMS_TABLE, null, null);
    }

    /**
     * position is the history row id and createdDate is the created date in seconds.
     */
    public List getHistoryForItem(int itemId){
        // Rows come in whatever order SQLite returns, as the query has no ORDER BY.
        List entries = new ArrayList<RankedEntry>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + HISTORY_TABLE
                            + " WHERE " + COLUMN_HISTORY_ITEM_ID + "=?",
                    new String[] { itemId + "" });
            if (c.moveToFirst()) {
                do {
                    RankedEntry re = new RankedEntry();
                    re.position = c.getInt(c
                            .getColumnIndex(COLUMN_HISTORY_ID));
                    re.createdDate = c.getInt(c
                            .getColumnIndex(COLUMN_HISTORY_CREATED_DATE));
                    entries.add(re);
                } while (c.moveToNext());
            }
        }finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return entries;
    }

    public long deleteAllBookmarks(){
        SQLiteDatabase db = getWritableDatabase();
        // Links go first, then bookmarks; the return value counts only bookmarks. The default
        // bookmark goes as well, and onCreate, which added it, runs only for a fresh database.
        db.delete(BOOKMARK_ITEMS_TABLE, null, null);
        return db.delete(BOOKMARKS_TABLE, null, null);
    }

    /**
     * Deletes only the bookmark row; its links stay until deleteBookmarkItemsForBookmark runs with
     * the same id.
     */
    public int deleteBookmark(int id){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(BOOKMARKS_TABLE, COLUMN_BOOKMARK_ID
                + " = ?", new String[] { id + "" });
    }
    public int deleteBookmarkItemsForBookmark(int id){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(BOOKMARK_ITEMS_TABLE, COLUMN_BOOKMARK_ITEM_BOOKMARK_ID
                + " = ?", new String[] { id + "" });
    }

    /**
     * Any exception from opening through SilentCorruptionHandler counts as corruption; a
     * successful open counts as sound. On an exception, the database field keeps its earlier
     * connection, which is closed here if still open.
     */
    public boolean isDatabaseCorrupt() {

        boolean corrupt = false;
        try {
            database = context.openOrCreateDatabase(DICTIONARY_DB_NAME,
                    Context.MODE_PRIVATE, null,
                    new SilentCorruptionHandler(this));
        } catch (Exception e) {
            corrupt = true;
        }
        if (database != null && database.isOpen())
            database.close();
        return corrupt;
    }

    public int toggleFavorite(int id) {
        int result = RESULT_UNCHANGED;
        String sql = "SELECT * FROM " + FAVORITE_TABLE + " WHERE " + COLUMN_FAVORITE_ITEM_ID + " = ?";
        String [] filter = new String[]{String.valueOf(id)};
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery(sql, filter);
        // The row count is read and the cursor closed before any write, so no cursor stays open
        // across the delete or insert.
        int count = c.getCount();
        c.close();

        if (count > 0) {
            // Removes every favorite row for the item. RESULT_REMOVED needs exactly one: two
            // duplicate rows would both go, yet the result stays RESULT_UNCHANGED.
            long i = db.delete(FAVORITE_TABLE, COLUMN_FAVORITE_ITEM_ID + "="
                    + id, null);
            if (i == 1)
                result = RESULT_REMOVED;
        } else {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_FAVORITE_ITEM_ID, id);
            Long i = db.insert(FAVORITE_TABLE, null, cv);
            // insert returns -1 on failure, which leaves RESULT_UNCHANGED.
            if (i > 0)
                result = RESULT_ADDED;
        }
        return result;
    }

    /**
     * getReadableDatabase opens the connection if it is closed, so this call may open it only to
     * close it; synchronized on this instance.
     */
    public synchronized void closeDatabase() {
        Log.v("yuy", "yuy database close");
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Both dates take the default of the current time; each call adds one row, which feeds the
     * view counts in getMostViewedHistory.
     */
    public long insertHistory(int itemId){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_HISTORY_ITEM_ID, itemId);
        return db.insert(HISTORY_TABLE, null, cv);
    }

    /**
     * Deletes the single row with this hi_id, whereas deleteHistoryForItem below deletes every row
     * of one entry.
     */
    public long deleteHistoryById(int id){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(HISTORY_TABLE, COLUMN_HISTORY_ID
                + "=" + id, null);

    }
    public long deleteHistoryForItem(int id){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(HISTORY_TABLE, COLUMN_HISTORY_ITEM_ID
                + "=" + id, null);
    }

    /**
     * The helper calls this when the stored version is 0. Only the user-data tables are made here,
     * not search_items or items. The default bookmark is inserted once, with its title in a quoted
     * literal.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // bookmark parent table creating
        db.execSQL(CREATE_BOOKMARKS_TABLE_SQL);

        // bookmark items table creating
        db.execSQL(CREATE_BOOKMARK_ITEMS_TABLE_SQL);

        // history table creating
        db.execSQL(CREATE_HISTORY_TABLE_SQL);

        // favorite table creating
        db.execSQL(CREATE_FAVORITE_TABLE_SQL);

        // create bookmark item index
        db.execSQL(CREATE_BOOKMARK_ITEM_INDEX_SQL);

        // Main bookmark
        String title = context.getResources().getString(
                R.string.main_bookmark_title);
        db.execSQL(String
                .format(INSERT_DEFAULT_BOOKMARK_SQL,
                        title));

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Set first, so checkDatabase skips onCleared even when the context check below returns
        // early.
        upgraded = true;
        int foundUpgrade = 0;
        if (context == null)
            return;
        String [] arrUpgrade = context.getResources().getStringArray(
                R.array.upgrade_list);
        String packageName = context.getPackageName();
        for (int i = 0; i < arrUpgrade.length; i++) {
            String upgradeItem = arrUpgrade[i];
            // Entries have the form "from-to": "3-4" splits into 3 and 4 and matches only an
            // upgrade from version 3 to version 4. Entries with another shape or non-numeric parts
            // are ignored.
            String upgradeValues[] = upgradeItem.split("-");
            if (upgradeValues.length == 2
                    && isNumeric(upgradeValues[0])
                    && isNumeric(upgradeValues[1])) {
                int fromVersion = Integer.parseInt(upgradeValues[0]);
                int toVersion = Integer.parseInt(upgradeValues[1]);
                if (oldVersion == fromVersion && newVersion == toVersion) {
                    Log.v("sqll", "sqll : upgrde 1 . " + packageName);
                    // A matching step calls reloadDatabase and counts as found only when the
                    // running package name equals this literal; otherwise even a listed step falls
                    // through to the full rebuild below.
                    if (packageName.equals("example.dictionary.app")) {
                        Log.v("sqll", "sqll : upgrde 3.");
                        reloadDatabase();
                        foundUpgrade = 1;
                    }
                }
            }
        }
        if (foundUpgrade == 0) {
            // When no step applied, the file is deleted and recreated empty, then a full load
            // starts with isUpdate false, the same as the corrupt-file path; this happens while
            // getWritableDatabase is still upgrading db.
            context.deleteDatabase(databasePath + DICTIONARY_DB_NAME);
            database = context.openOrCreateDatabase(DICTIONARY_DB_NAME,
                    Context.MODE_PRIVATE, null);
            startLoadTask(false);
            database.close();
        }
    }
}
