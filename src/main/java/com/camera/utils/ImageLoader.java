/*
 * Keeps preview snapshots by device id in a lazily created singleton LruCache, and loadImage puts
 * a cached one on a view. Nothing is fetched on a miss, so the view is left unchanged.
 */
package com.camera.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

/**
 * Camera preview snapshots by device id, kept in memory.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;

    private ImageLoader() {
        // The budget is a sixteenth of the heap limit, in KB. With a 256 MB max heap that is
        // 262144 / 16 = 16384 KB.
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
        cache = new LruCache<String, Bitmap>(kb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are counted in KB to match the budget. A 640x480 ARGB_8888 bitmap counts
                // 640 × 480 × 4 / 1024 = 1200.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void putImage(String devId, Bitmap bmp) {
        if (devId != null && bmp != null) {
            cache.put(devId, bmp);
        }
    }

    public Bitmap getFromCache(String devId) {
        return devId == null ? null : cache.get(devId);
    }

    /** Shows the cached snapshot in an ImageView, or as the background of any other view. */
    public void loadImage(String devId, View v) {
        Bitmap bmp = getFromCache(devId);
        if (bmp == null || v == null) {
            return;
        }
        if (v instanceof ImageView) {
            ((ImageView) v).setImageBitmap(bmp);
        } else {
            v.setBackground(new BitmapDrawable(v.getResources(), bmp));
        }
    }
}
