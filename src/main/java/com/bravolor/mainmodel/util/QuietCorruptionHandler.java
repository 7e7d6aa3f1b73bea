/*
 * Corruption handler tied to a DictionaryDatabase; onCorruption has an empty body, so a corrupt
 * database is left as it is.
 */
package com.bravolor.mainmodel.util;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

class QuietCorruptionHandler implements DatabaseErrorHandler{
	final DictionaryDatabase helper;

	QuietCorruptionHandler(DictionaryDatabase helper) {
		this.helper = helper;
	}

	@Override
	public void onCorruption(SQLiteDatabase db) {
		

	}
}
