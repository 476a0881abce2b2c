/*
 * Persists camera records in the "camera" table through the shared DatabaseHelper, as a lazily
 * created singleton built on BaseDao. insert and update write the same nine columns from a
 * CameraBean. insert stores the generated row id back on the bean, and update and delete later
 * match rows on that _id. queryAll rebuilds a bean for each row, column by column, and isExist
 * looks a camera up by its did.
 */
package com.renretia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renretia.camManager.CameraBean;
import com.renretia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraDao extends BaseDao<CameraBean> {

	/**
	 * Created on the first getInstance call; later calls return this same object and ignore the
	 * context they pass.
	 */
	private static CameraDao instance;
	private CameraDao(Context context) {
		// context and helper are assigned but not declared here, so they come from BaseDao.
		this.context = context;
		helper = DatabaseHelper.getInstance(this.context);
	}

	public static CameraDao getInstance(Context context) {
		if (instance == null)
			instance = new CameraDao(context);

		return instance;
	}

	/**
	 * 新增摄像机记录
	 */
	@Override
	public int insert(CameraBean camera) {
		ContentValues cv = new ContentValues();
		cv.put("did", camera.getDevID());// did
		cv.put("name", camera.getDevName());// name
		cv.put("mac", camera.getDevMac());// mac
		cv.put("passwd", camera.getPassword());// password
		cv.put("username", camera.getUsername());// username
		cv.put("ip", camera.getDevIP());// ip
		cv.put("type", camera.getDeviceType());// type
		cv.put("port", camera.getPort());// port
		cv.put("visitor", camera.getVisitor());// visitor

		// SQLiteDatabase.insert returns the new row id, or -1 on failure; that value is cast to
		// int and also stored on the bean, so a failed insert leaves the bean with id -1.
		int id = (int) helper.getWritableDatabase().insert("camera", null, cv);
		camera.setId(id);

		return id;
	}

	/**
	 * 修改摄像机记录
	 */
	@Override
	public int update(CameraBean camera) {
		ContentValues cv = new ContentValues();
		cv.put("did", camera.getDevID());// did
		// The name is only written when it is non-empty, so an update carrying a blank name keeps
		// the stored name; every other column is overwritten, even with null.
		if (!StringUtil.isEmpty(camera.getDevName()))
			cv.put("name", camera.getDevName());// name
		cv.put("mac", camera.getDevMac());// mac
		cv.put("passwd", camera.getPassword());// password
		cv.put("username", camera.getUsername());// username
		cv.put("ip", camera.getDevIP());// ip
		cv.put("type", camera.getDeviceType());// type
		cv.put("port", camera.getPort());// port
		cv.put("visitor", camera.getVisitor());// visitor
		// Returns the number of rows changed, so 0 means no row had the bean's _id.
		return helper.getWritableDatabase().update("camera", cv, "_id = ?",
				new String[] { String.valueOf(camera.getId()) });
	}

	/**
	 * 删除摄像机记录
	 */
	@Override
	public boolean delete(int id) {
		// delete returns how many rows were removed; only a count above zero counts as success.
		long execCode = helper.getWritableDatabase().delete("camera", "_id = ?",
				new String[] { String.valueOf(id) });
		if(execCode > 0) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 数据库查询所有摄像机记录
     */
	@Override
	public List<CameraBean> queryAll() {
		List<CameraBean> cameras = new ArrayList<CameraBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Reads every row; getInt and getString are inherited helpers that fetch a value by column
		// name.
		Cursor cursor = db.rawQuery("select * from camera", null);
		while (cursor.moveToNext()) {
			CameraBean camera = new CameraBean();
			camera.setId(getInt(cursor, "_id"));
			camera.setDeviceType(getInt(cursor, "type"));
			camera.setDevID(getString(cursor, "did"));
			camera.setDevName(getString(cursor, "name"));
			camera.setDevIP(getString(cursor, "ip"));
			camera.setDevMac(getString(cursor, "mac"));
			camera.setPort(getInt(cursor, "port"));
			camera.setUsername(getString(cursor, "username"));
			camera.setPassword(getString(cursor, "passwd"));
			camera.setVisitor(getInt(cursor, "visitor"));
			cameras.add(camera);
		}
		cursor.close();
		return cameras;
	}

	@Override
	public CameraBean queryByID(int id) {
		return null;
	}

	@Override
	public CameraBean queryByDID(String did) {
		return null;
	}

	/**
	 * 检测did是否存在
     */
	@Override
	public boolean isExist(String did) {
		Log.e("Exists?", " = 1");
		SQLiteDatabase db = helper.getReadableDatabase();
		// did is passed as a bound argument; any number of matching rows, including duplicates,
		// makes the result true.
		Cursor cursor = db.rawQuery("select * from camera where did = ?", new String[] { did });
		Log.e("Exists?", " = 2");
		boolean isExist = false;

		if (cursor.getCount() > 0) {
			Log.e("Exists?", " = 3");
			isExist = true;
		}

		Log.e("Exists?", " = 4");
		cursor.close();

		return isExist;
	}
}
