/*
 * Background task that unpacks the gzipped dictionary asset into the database path and then
 * carries user data over from the previous file. onPreExecute sets up progress on the owner's
 * callback. decompressDatabase runs on the worker thread and may first move the current file aside
 * as a .old backup. updateProgress turns byte counts into percentages. finishUpgrade, on the UI
 * thread, copies the user tables from the .old file, deletes that file and reopens the owner. It
 * must be started with one Boolean argument that says whether to replace the existing file.
 */
package com.bravolor.mainmodel.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.bravolor.resources.StringIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

class DatabaseUpgradeTask extends AsyncTask{

	final DictionaryDatabase owner;
	String targetPath;
	/**
	 * Expected unpacked byte count, read from a string resource only when a callback exists; it is
	 * the divisor for percentages.
	 */
	long totalSize;
	/**
	 * Highest percentage reported so far, so each whole percent is sent to the callback at most
	 * once.
	 */
	long lastPercent;
	boolean replace;

	DatabaseUpgradeTask(DictionaryDatabase dictionaryDatabase) {
		this.owner = dictionaryDatabase;
	}
	protected String decompressDatabase(Boolean... replaceExisting){
		// Only the first argument is read, so execute needs at least one value.
		replace = replaceExisting[0].booleanValue();

		targetPath = DictionaryDatabase.databasePath + DictionaryDatabase.DICTIONARY_DB_NAME;

		if(replace == true){
			final File currentFile = owner.getDatabaseFile(DictionaryDatabase.databasePath + DictionaryDatabase.DICTIONARY_DB_NAME);
			final File backupFile = new File(DictionaryDatabase.databasePath + DictionaryDatabase.DICTIONARY_DB_NAME + ".old");

			// An existing backup is never overwritten. In that case the current file stays in
			// place, and the unpacked data written to targetPath replaces it.
			if(currentFile.exists() && !backupFile.exists()){
				currentFile.renameTo(backupFile);
			}
		}
		// With a callback registered, the message appears whenever a ".old" file exists, including
		// one left by an interrupted earlier run.
		if(owner.callback != null && owner.getDatabaseFile(DictionaryDatabase.databasePath + DictionaryDatabase.DICTIONARY_DB_NAME + ".old").exists()){
			String upgradingMessage = owner.context.getResources().getString(StringIds.datafile_upgrading_database_file);
			owner.callback.showMessage(upgradingMessage);
		}
		// A cancel that arrives before unpacking reports failure without touching the target file.
		if(isCancelled()){
			if(owner.callback != null){
				owner.callback.onFailure();
			}
		}else{
			FileOutputStream out=null;
			try(InputStream asset = owner.context.getAssets().open(DictionaryDatabase.DATABASE_FILE_NAME);
					GZIPInputStream gzi = new GZIPInputStream(asset)){
				// InflaterInputStream reports 0 only once the end of the data has been reached;
				// that case cancels the task and reports failure without creating the output file.
				if(gzi.available() == 0){
					cancel(true);
					if(owner.callback != null){
						owner.callback.onFailure();
					}
				}else{
					out = new FileOutputStream(targetPath); 

					byte[] buffer = new byte[1024]; 

					int len;
					long progress = 0;
					// Every read of up to 1024 bytes publishes the running total; updateProgress
					// then reduces these to whole-percent steps.
					while ((len = gzi.read(buffer)) > 0) {
						out.write(buffer, 0, len);
						progress += len;
						publishProgress(new Long[]{progress});
					}
					out.flush();
					out.close();

					gzi.close();		 
				}
			}catch(Exception e){
				// Errors are printed, the output is closed, and as with no data the task is
				// cancelled, so onPostExecute does not run, and failure is reported.
				e.printStackTrace();
				try{
					if(out != null) out.close();
				}catch(Exception closeError){
				}
				cancel(true);
				if(owner.callback != null){
					owner.callback.onFailure();
				}
			}
		}
		return null;
	}
	/**
	 * Runs only if the task was not cancelled. ATTACH opens the .old file as AttachedDB. Each of
	 * the four user tables is dropped, recreated from its CREATE statement and filled with SELECT
	 * *, so the old and new tables must have the same columns in the same order. Favorites,
	 * bookmark items and history then lose rows whose item id is null, while bookmarks are copied
	 * unchanged.
	 */
	protected void finishUpgrade(String nothing){
		super.onPostExecute(nothing);

		// copy the user data from the old database file, then remove it
		if(owner.getDatabaseFile(DictionaryDatabase.databasePath + DictionaryDatabase.DICTIONARY_DB_NAME + ".old").exists()){
			SQLiteDatabase database = owner.getWritableDatabase();
			database.execSQL("ATTACH DATABASE ? as AttachedDB", new String[]{ owner.getDatabaseFile(DictionaryDatabase.databasePath + DictionaryDatabase.DICTIONARY_DB_NAME + ".old").getPath()});

			//favorites
			database.execSQL("DROP TABLE IF EXISTS " + DictionaryDatabase.FAVORITE_TABLE);
			database.execSQL(DictionaryDatabase.CREATE_FAVORITE_TABLE_SQL);
			database.execSQL("INSERT INTO " + DictionaryDatabase.FAVORITE_TABLE + " SELECT * FROM AttachedDB." + DictionaryDatabase.FAVORITE_TABLE);
			database.execSQL("DELETE FROM " + DictionaryDatabase.FAVORITE_TABLE + " where "+ DictionaryDatabase.COLUMN_FAVORITE_ITEM_ID+" is null"); 

			//bookmark item
			database.execSQL("DROP TABLE IF EXISTS " + DictionaryDatabase.BOOKMARK_ITEMS_TABLE);
			database.execSQL(DictionaryDatabase.CREATE_BOOKMARK_ITEMS_TABLE_SQL);
			database.execSQL("INSERT INTO " + DictionaryDatabase.BOOKMARK_ITEMS_TABLE + " SELECT * FROM AttachedDB." + DictionaryDatabase.BOOKMARK_ITEMS_TABLE);
			database.execSQL("DELETE FROM " + DictionaryDatabase.BOOKMARK_ITEMS_TABLE + " where "+ DictionaryDatabase.COLUMN_BOOKMARK_ITEM_ITEM_ID+" is null"); 


			//bookmark
			database.execSQL("DROP TABLE IF EXISTS " + DictionaryDatabase.BOOKMARKS_TABLE);
			database.execSQL(DictionaryDatabase.CREATE_BOOKMARKS_TABLE_SQL);
			database.execSQL("INSERT INTO " + DictionaryDatabase.BOOKMARKS_TABLE + " SELECT * FROM AttachedDB." + DictionaryDatabase.BOOKMARKS_TABLE);


			//history
			database.execSQL("DROP TABLE IF EXISTS " + DictionaryDatabase.HISTORY_TABLE);
			database.execSQL(DictionaryDatabase.CREATE_HISTORY_TABLE_SQL);
			database.execSQL("INSERT INTO " + DictionaryDatabase.HISTORY_TABLE + " SELECT * FROM AttachedDB." + DictionaryDatabase.HISTORY_TABLE);
			database.execSQL("DELETE FROM " + DictionaryDatabase.HISTORY_TABLE + " where "+ DictionaryDatabase.COLUMN_HISTORY_ITEM_ID+" is null"); 

			//close and delete old database file;
			owner.context.deleteDatabase(DictionaryDatabase.databasePath + DictionaryDatabase.DICTIONARY_DB_NAME + ".old");
			database.execSQL("DETACH AttachedDB");
			database.close();

		}


		// Success is reported whether or not a .old file existed, because the newly written file
		// is the result either way.
		if(owner.callback != null){
			owner.callback.onSuccess();
		}
		// loadCompleted, which onPreExecute sets to true when a callback exists, is cleared before
		// the owner reopens its database.
		DictionaryDatabase.loadCompleted= false;
		owner.reopenDatabase();

	}

	/**
	 * Computes a whole percentage of totalSize: 2048 of 10240 bytes gives 20. The callback hears
	 * only increases, so 0 percent is never reported. Without a callback totalSize stays 0, but
	 * then the division is never reached.
	 */
	protected void updateProgress(Long... progress){
		super.onProgressUpdate(progress);
		if(owner.callback != null){
			long currentPercentage = 100 * progress[0]/totalSize;
			if(currentPercentage > lastPercent){
				owner.callback.onProgress(currentPercentage, progress[0]);
				lastPercent = currentPercentage;
			}	
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The array itself is cast, so execute must be given an actual Boolean[], such as new
		// Boolean[]{true}.
		return this.decompressDatabase((Boolean[]) params);
	}

	@Override
	protected void onPostExecute(Object nothing) {
		this.finishUpgrade((String) nothing);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(owner.callback != null){
			totalSize = Long.parseLong(owner.context.getResources().getString(StringIds.datafile_decompressed_size));
			owner.callback.setProgressMax(totalSize, 100);
			owner.callback.showMessage(owner.context.getResources().getString(StringIds.datafile_decompressed_message));
			lastPercent = 0;
			DictionaryDatabase.loadCompleted = true;
		}	
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		// publishProgress is always called with a Long[], so this cast holds.
		this.updateProgress((Long[]) values);
	}
}
