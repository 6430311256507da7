/*
 * Opens the app's SQLite database, which holds one Records table with a single integer column. On
 * first creation it is seeded with one row of 0. StagesAdapter reads that value as currentLevel
 * and raises it.
 */
package com.dalvedor.jumpball;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDB extends SQLiteOpenHelper {
	private static final String DB_NAME = "RecordsDB";
	private static final int DB_VERSION = 1;
	
	public SqlDB(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "";
		sql+="CREATE TABLE Records (";
		sql+=" nCurrent INTEGER PRIMARY KEY";
		
		sql+=")";
		db.execSQL(sql);
		
		ContentValues cv = new ContentValues();
		cv.put("nCurrent", "0");
		db.insert("Records", null, cv);
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}
