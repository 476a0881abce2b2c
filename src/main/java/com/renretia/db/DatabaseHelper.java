/*
 * Lazily built singleton over one SQLite file; it creates both tables the first time the database
 * is opened.
 */
package com.renretia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one shared helper for the "camera" (CameraDao) and "message" (MessageDao) tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "renretia_camera.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on databases still at version 1.
	 */
	private static final int DB_VERSION = 1;

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The static instance holds the application context, not the caller's context.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column names differ from the bean field names (passwd, path, msg_type), so DAOs must use
		// the names given here.
		db.execSQL("CREATE TABLE camera (_id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT, name TEXT,"
				+ " mac TEXT, passwd TEXT, username TEXT, ip TEXT, type INTEGER, port INTEGER,"
				+ " visitor INTEGER)");
		// read starts at 0 for inserts that omit it.
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT,"
				+ " message TEXT, msg_type INTEGER, path TEXT, time INTEGER, alarm_type INTEGER,"
				+ " read INTEGER DEFAULT 0, device_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
