package com.camera.utils;

/**
 * Media file name helpers.
 */
public class MediaFileUtil {

    /** File-name part of a path ("a/b/c.mp4" → "c.mp4"); null stays null. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
