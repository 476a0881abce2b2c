/*
 * Serializes Serializable objects to files and reads them back, in two places: the directory named
 * by FileUtil.CACHE_PATH, and the app's private files directory reached through the Context. A
 * single instance is created lazily through getCacheManager. The save methods return true only
 * when writeObject and flush both finish without an exception. The read methods return null when
 * the file is absent or reading fails. Each method opens its own streams and closes them in
 * finally.
 */
package com.renretia.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存管理 保存在安卓系统目录或sd卡
 * 
 */
public class CacheManager {

    /**
     * Taken from the first getCacheManager call; the private-storage methods check it for null
     * before using it.
     */
    private  Context context;
    private static CacheManager instance;

    private CacheManager(Context context) {
        this.context = context;
    }

    private CacheManager()
    {
    }
    
    public static CacheManager getCacheManager(Context context) {
        // The unsynchronized check is a fast path; initCacheManager repeats the check under the
        // class lock, so two racing callers still create only one instance.
        if (instance == null) {
            initCacheManager(context);
        }
        return instance;
    }
    
    private synchronized static void initCacheManager(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
    }
    /**
     * 保存object到sd卡缓存目录
     * @param data
     * @param filename
     * @return
     */
    public boolean saveObjectToSdCard(Serializable data, String filename){
    	// FileOutputStream truncates any existing file, so each save replaces the previous object
    	// under this name instead of appending to it.
    	File f = new File(FileUtil.CACHE_PATH, filename);
		FileUtil.createOrExistsFile(f);

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(f);

			oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
    }
    public Serializable readObjectFromSdCard(String filename){
        // A missing file returns null without opening a stream or logging anything.
        if (!FileUtil.isFileExists(FileUtil.CACHE_PATH
                + filename))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object data = null;
        try {
            fis = new FileInputStream(new File(FileUtil.CACHE_PATH, filename));
            ois = new ObjectInputStream(fis);
            // Any failure, such as a corrupt stream or an unknown class, is printed and leaves
            // data null, so the caller sees the same null as for a missing file.
            data = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (ois != null)
                    ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (Serializable) data;
    }

    /**
     * 保存Serializable对象到data/data/与安装文件同名目录/files/下面
     * @param data
     *            数据
     * @param path
     *            路径
     * @return
     */
    public boolean saveObject(Serializable data, String path) {

        // Without a context nothing is written and false is returned.
        if (null == context)
            return false;

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name; openFileOutput rejects a name
            // containing a path separator, and that exception lands in the catch, so the method
            // returns false.
            fos = context.openFileOutput(path, Context.MODE_PRIVATE);

            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 读取路径为data/data/与安装文件同名目录/files/下面的对象
     * @param path
     *            路径
     * @return
     */
    public Serializable readObject(String path) {

        // The existence check goes through isExitContextCacheData, which also returns false when
        // there is no context.
        if (!isExitContextCacheData(path))
            return null;

        if (null == context)
            return null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object data = null;
        try {
            fis = context
                    .openFileInput(path);
            ois = new ObjectInputStream(fis);
            // A read failure is handled as in readObjectFromSdCard: data stays null.
            data = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (ois != null)
                    ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (Serializable) data;
    }

    /**
     * 清除目录为data/data/与安装文件同名目录/files/下面的文件
     * @param path
     *            路径
     */
    public void deleteObject(String path) {
        // The boolean result of deleteFile is ignored, so deleting a missing file is silent.
        context.deleteFile(path);
    }

    /**
     * 判断缓存数据是否可读
     *
     * @param path
     * @return
     */
    public boolean isExitContextCacheData(String path) {
        if (null == context) {
            return false;
        }
        // getFileStreamPath resolves the name in the same directory that openFileOutput writes to,
        // so it matches files saved by saveObject.
        File data = context.getFileStreamPath(path);
        if (data.exists())
            return true;
        else
            return false;
    }
}
