/*
 * Base for the table DAOs: subclasses implement the row operations and lookups, and reuse the
 * by-name column readers.
 */
package com.renretia.db;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public abstract class BaseDao<T> {

	protected Context context;
	protected DatabaseHelper helper;

	public abstract int insert(T t);

	public abstract int update(T t);

	public abstract boolean delete(int id);

	public abstract List<T> queryAll();

	public abstract T queryByID(int id);

	public abstract T queryByDID(String did);

	public abstract boolean isExist(String did);

	public String getString(Cursor cursor, String column) {
		// getColumnIndex returns -1 for an unknown column name, and the read that follows then
		// fails.
		return cursor.getString(cursor.getColumnIndex(column));
	}

	public int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndex(column));
	}
}
