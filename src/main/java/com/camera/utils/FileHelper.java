package com.camera.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Where photos and recordings go: photos straight into the public Pictures folder (the app's
 * "Photos" list points there), recordings into the public Movies folder.
 */
public class FileHelper {
    private static final String TAG = "FileHelper";

    public static String IMAGE_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/";
    public static String VIDEO_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/";

    /** Writes bmp as JPEG to IMAGE_PATH + fileName; returns that path, or "" on failure. */
    public static String savePicturetoDisk(Bitmap bmp, String fileName) {
        if (bmp == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        File dir = new File(IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getPath();
        } catch (Exception e) {
            Log.e(TAG, "savePicturetoDisk " + file, e);
            return "";
        }
    }

    /**
     * type 0: nameOrPath is a picture name saved by savePicturetoDisk; type 1: full path of a
     * recording. Returns the file as it lies in the public gallery folders, or null when it is not
     * there (photos are saved into Pictures directly, recordings into Movies).
     */
    public static String saveImgToGallery(String nameOrPath, int type) {
        if (TextUtils.isEmpty(nameOrPath)) {
            return null;
        }
        File file = type == 0 ? new File(IMAGE_PATH, nameOrPath) : new File(nameOrPath);
        if (!file.exists()) {
            Log.e(TAG, "saveImgToGallery: missing " + file);
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file.getPath();
    }
}
