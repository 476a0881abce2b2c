/*
 * Turns picked or stored pictures into bitmaps and files. A picked uri is resolved to a readable
 * path, and the file is decoded with power-of-two subsampling. It can then be scaled down and
 * written as JPEG, and its EXIF orientation can be read and applied by rotation. All methods are
 * static and keep no state.
 */
package com.camera.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decode/compress/rotate helpers for picked pictures.
 */
public class Bitmaputils {
    private static final String TAG = "Bitmaputils";

    /** Decodes path, subsampled so it is not much larger than reqW x reqH; null if unreadable. */
    public static Bitmap decodeBitmap(String path, int reqW, int reqH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample while both halved sides still reach the request. Example: a 4000x3000
        // file asked for at 1000x1000 moves to sample 2 (2000x1500). Sample 4 would give 1000x750,
        // which is under 1000 in height, so 2 is kept. If the bounds can't be read, the size stays
        // unset and sample stays 1.
        while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * File path for a picked uri: file uris directly, content uris through MediaStore's data
     * column, otherwise the content is copied into the app's cache folder.
     */
    public static String getPathByUri4kitkat(Context ctx, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA path is used only when that file can be read. Otherwise, or when the query
        // throws, the content is copied instead.
        try (Cursor c = ctx.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "query " + uri, e);
        }
        // The cache copy takes the last segment of the uri as its name, so two picks with the same
        // last segment share one cache file. With no segment the name is "picked".
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File out = new File(ctx.getCacheDir(), name);
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            Log.e(TAG, "copy " + uri, e);
        }
        return out.getPath();
    }

    /** Scales src so its longer side is at most maxSize pixels and writes it as JPEG to dest. */
    public static boolean compressBitmap(String src, String dest, float maxSize) throws Exception {
        Bitmap bmp = decodeBitmap(src, (int) maxSize, (int) maxSize);
        if (bmp == null) {
            return false;
        }
        // Example with maxSize 1280: a 4000x3000 source decodes at sample 2 to 2000x1500. Then
        // 1280 / 2000 = 0.64, which gives 1280x960. A bitmap already inside maxSize is written at
        // its decoded size.
        float scale = maxSize / Math.max(bmp.getWidth(), bmp.getHeight());
        if (scale < 1f) {
            bmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale),
                    Math.round(bmp.getHeight() * scale), true);
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
    }

    /** EXIF orientation of the picture in degrees (0, 90, 180, 270). */
    public static int readPictureDegree(String path) throws Exception {
        int orientation = new ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Mirrored and transposed orientations fall to the default and report 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bmp) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        // createBitmap maps the bounds through the matrix, so rotating 640x480 by 90 or 270
        // degrees gives a 480x640 bitmap. Filtering smooths angles that are not multiples of 90.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }
}
