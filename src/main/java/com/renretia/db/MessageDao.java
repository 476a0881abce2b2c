/*
 * Stores per-device messages in the "message" table through the shared DatabaseHelper. insert
 * writes a MessageBean. queryMessage reads one device's messages of a given type within a time
 * window, attaches a video thumbnail to each, and drops any record whose local file is gone. The
 * counting methods count rows by did together with msg_type or the read flag, and updateReadStatus
 * marks all of a device's messages as read. Cursor values are read by column name through the
 * helpers at the end.
 */
package com.renretia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.renretia.camManager.MessageBean;
import com.renretia.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

	/**
	 * Shared instance from getInstance; the constructor is public, so other instances can also
	 * exist, all using the same helper.
	 */
	private static MessageDao instance;
	protected DatabaseHelper helper;
	private Context context;

	public MessageDao(Context context) {
		this.helper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	public static MessageDao getInstance(Context context) {
		if (instance == null)
			instance = new MessageDao(context);

		return instance;
	}

	public void deleteDeviceMessage(String did) {
		helper.getWritableDatabase().delete("message", "did = ?", new String[] { did });
	}

	public List<MessageBean> queryMessage(String did, int msgType, long from, long to) {
		List<MessageBean> msgs = new ArrayList<MessageBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Both time bounds are inclusive: with from 100 and to 200, rows at exactly 100 and 200
		// are returned.
		Cursor cursor = db.rawQuery("select * from message where" +
						" did = ? and msg_type = ? and time >= ? and time <= ?",
				new String[] { did, String.valueOf(msgType),
				String.valueOf(from),String.valueOf(to) });

		while (cursor.moveToNext()) {
			MessageBean msg = new MessageBean();
			msg.setId(getInt(cursor, "_id"));
			msg.setAlarmType(getInt(cursor, "alarm_type"));
			msg.setDeviceName(getString(cursor, "device_name"));
			msg.setDid(getString(cursor, "did"));
			msg.setTime(getLong(cursor, "time"));
			msg.setMsgType(getInt(cursor, "msg_type"));
			msg.setMessage(getString(cursor, "message"));
			msg.setLocalPath(getString(cursor, "path"));
			msg.setRead(getInt(cursor, "read"));

			// The thumbnail is built from the stored path before the file-existence check, so it
			// is also attempted for records that are then dropped; ThumbnailUtils returns null
			// when it cannot decode the file.
			msg.setThumbnailBitmap(ThumbnailUtils.createVideoThumbnail(msg.getLocalPath(), MediaStore.Images.Thumbnails.MINI_KIND));

			// 文件已不存在时删除该记录
			if(FileUtil.isFileExists(msg.getLocalPath())){
				msgs.add(msg);
			}else{
				// The stale row is removed while this cursor is still being iterated, so a later
				// query no longer sees it and the returned list holds only messages whose file
				// exists.
				this.delete(msg.getId());
			}
		}

		cursor.close();
		return msgs;
	}

	public int getPictureCount(String did) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Counts rows with msg_type 1 by loading the matching rows and taking the cursor's row
		// count.
		Cursor cursor = db.rawQuery("select * from message where did = ? and msg_type = 1",
                new String[] { did });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Overwrites the path of the single row with this _id; the affected-row count is not reported.
	 */
	public void setPicturePaht(int id, String path) {
		ContentValues cv = new ContentValues();
		cv.put("path", path);
		helper.getWritableDatabase().update("message", cv, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	public void updateReadStatus(String did) {
		ContentValues cv = new ContentValues();
		// Sets read to 1 on every message of the device, so getUnReadCount returns 0 for that did
		// until an unread message is inserted.
		cv.put("read", 1);
		helper.getWritableDatabase().update("message", cv, "did = ?", new String[] { did });
	}

	public int getUnReadCount(String did) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from message where did = ? and read = 0", new String[] { did });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int getVideoCount(String did) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Counts rows with msg_type 2, in the same way as getPictureCount.
		Cursor cursor = db.rawQuery("select * from message where did = ? and msg_type = 2", new String[] { did });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int insert(MessageBean msg) {
		ContentValues cv = new ContentValues();
		cv.put("did", msg.getDid());
		cv.put("message", msg.getMessage());
		cv.put("msg_type", msg.getMsgType());
		cv.put("path", msg.getLocalPath());
		cv.put("time", msg.getTime());
		cv.put("alarm_type", msg.getAlarmType());
		cv.put("read", msg.getRead());
		cv.put("device_name", msg.getDeviceName());

		// Returns the new row id, or -1 on failure; unlike CameraDao.insert, the id is not written
		// back onto the bean.
		return (int) helper.getWritableDatabase().insert("message", null, cv);
	}

	public boolean delete(int id) {
		long execCode = helper.getWritableDatabase().delete("message", "_id = ?",
				new String[] { String.valueOf(id) });
		if (execCode > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes every message of the device, like deleteDeviceMessage, but also reports whether at
	 * least one row was deleted.
	 */
	public boolean delete(String did) {
		long execCode = helper.getWritableDatabase().delete("message", "did = ?",
				new String[] { did });
		if (execCode > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The column name must match the table schema, because getColumnIndex yields -1 for an unknown
	 * name.
	 */
	public String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}

	public int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndex(column));
	}

	public long getLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndex(column));
	}
}
