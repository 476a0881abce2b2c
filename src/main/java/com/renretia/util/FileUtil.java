package com.renretia.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	/** Cache directory; ends with a separator because callers append file names to it. */
	public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Northgate/Cache/";

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileExists(String filePath) {
		if (StringUtil.isEmpty(filePath)) {
			return false;
		}
		return new File(filePath).exists();
	}

	/** Creates the file, and its parent directories, unless it already exists. */
	public static boolean createOrExistsFile(File file) {
		if (file.exists()) {
			return file.isFile();
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean deleteFile(String filePath) {
		return isFileExists(filePath) && new File(filePath).delete();
	}
}
