package com.renretia.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtil {

	private static final String TAG = "renretia";

	/** Directory for crash logs (CrashHandler writes "<yyyy-MM-dd>-bug.txt" here). */
	public static final String LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Northgate/Log/";

	static {
		// CrashHandler creates its file without creating the directory first.
		new File(LOG_PATH).mkdirs();
	}

	public static void printLog(String msg) {
		Log.i(TAG, msg);
	}
}
