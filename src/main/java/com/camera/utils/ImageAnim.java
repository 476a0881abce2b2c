/*
 * Cycles frame resource ids on a main-thread Handler. startAnim resets the state and posts a
 * Runnable. Each run shows the current frame, moves the index on modulo the frame count and posts
 * itself again after frameMs. stopAnim removes the pending post, and startAnim calls it first, so
 * a restart replaces the running loop instead of adding a second one.
 */
package com.camera.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Frame animation on an ImageView: shows resIds in turn, frameMs apart, until stopAnim.
 * An id of 0 keeps the previous frame.
 */
public class ImageAnim {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private int[] frames;
    private int frameMs;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int id = frames[index];
            if (id != 0) {
                imageView.setImageResource(id);
            }
            index = (index + 1) % frames.length;
            handler.postDelayed(this, frameMs);
        }
    };

    public void startAnim(ImageView iv, int[] resIds, int frameMs) {
        stopAnim();
        if (iv == null || resIds == null || resIds.length == 0) {
            return;
        }
        this.imageView = iv;
        this.frames = resIds;
        this.frameMs = Math.max(frameMs, 1);
        this.index = 0;
        handler.post(next);
    }

    public void stopAnim() {
        handler.removeCallbacks(next);
    }
}
