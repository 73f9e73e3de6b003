/*
 * Each table gets one row per string of its array, in array order, so with autoincrement on a new
 * table the ids run from 1 and a message's id is its array index plus one. The version stays 1 and
 * onUpgrade is empty, so edited arrays never reach a database that already exists.
 */
package com.VelriRen.year.messages.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.VelriRen.year.messages.R;

/**
 * Makes sure the database file that RomanceDB names exists with the English (EnNewYear) and
 * Arabic (NewYear) tables, filled from the message arrays. It only creates them when the database
 * is missing, so ranks a user set survive a restart.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
	private final Context context;

	public MyDatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
		// Opening and closing a writable database here makes SQLiteOpenHelper run onCreate at once
		// when the file is new, instead of at the first query.
		getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db, "EnNewYear", R.array.en_messages);
		createTable(db, "NewYear", R.array.ar_messages);
	}

	private void createTable(SQLiteDatabase db, String table, int messages) {
		db.execSQL("create table " + table
				+ " (id integer primary key autoincrement, text text, rank integer default 0)");
		for (String text : context.getResources().getStringArray(messages)) {
			ContentValues values = new ContentValues();
			values.put("text", text);
			values.put("rank", 0);
			db.insert(table, null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
