/*
 * Keeps one Matrix that maps the drawable onto the view: fitToFrame sets a centred cover fit, and
 * pinch and drag gestures post scaling and translation onto it. After each gesture step
 * keepFrameCovered corrects the matrix so the image still fills the square frame, then
 * setImageMatrix applies it. The initialized flag limits the fit to once per drawable, size or
 * padding change, so later layouts keep the gesture state.
 */
package com.camera.view.ClipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that can be zoomed and dragged under the square clip frame (ClipImageBorderView); the frame
 * is the view width minus the horizontal padding on both sides, centred vertically.
 */
public class ClipZoomImageView extends ImageView {
    /**
     * Compared with the matrix's absolute X scale, so the cap is four view pixels per drawable
     * pixel, not four times the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int mHorizontalPadding;
    private float lastX, lastY;
    /**
     * Pointer count of the previous event; a change re-anchors lastX and lastY, so adding or
     * lifting a finger does not make the image jump.
     */
    private int lastPointers;
    private boolean initialized;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = d.getScaleFactor();
                float scale = currentScale();
                // Example: scale 3 and factor 1.5 would give 4.5, so factor becomes 4/3 and the
                // result is exactly 4. Shrinking has no cap here; keepFrameCovered scales back up.
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                keepFrameCovered();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setHorizontalPadding(int px) {
        this.mHorizontalPadding = px;
        initialized = false;
        requestLayout();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initialized = false;
        fitToFrame();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) initialized = false;
        fitToFrame();
    }

    /** Scales the image so it covers the clip frame and centres it. */
    private void fitToFrame() {
        Drawable d = getDrawable();
        // Returns early when already fitted, with no drawable, before layout (width 0), or for a
        // drawable without an intrinsic size.
        if (initialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        float side = frameSide();
        // Example: frame 1000 and a 2000 by 1500 drawable give max(0.5, 0.667) = 0.667, so the
        // short side exactly fills the frame.
        float scale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
        scale = Math.max(scale, Math.min((float) getWidth() / d.getIntrinsicWidth(),
                (float) getHeight() / d.getIntrinsicHeight()));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(matrix);
        initialized = true;
    }

    private float frameSide() {
        return getWidth() - 2f * mHorizontalPadding;
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        return r;
    }

    /** Keeps the clip frame inside the image: scales up if too small, then shifts back. */
    private void keepFrameCovered() {
        if (getDrawable() == null) return;
        float side = frameSide();
        float left = mHorizontalPadding, top = (getHeight() - side) / 2f;
        RectF r = imageRect();
        // Example: an 800 by 1200 image under a 1000 frame scales by 1.25 about the view centre to
        // 1000 by 1500.
        if (r.width() < side || r.height() < side) {
            float f = Math.max(side / r.width(), side / r.height());
            matrix.postScale(f, f, getWidth() / 2f, getHeight() / 2f);
            r = imageRect();
        }
        float dx = 0, dy = 0;
        // After the scale-up, at most one test in each pair can hold, because the image is at
        // least as wide and as tall as the frame.
        if (r.left > left) dx = left - r.left;
        if (r.right < left + side) dx = left + side - r.right;
        if (r.top > top) dy = top - r.top;
        if (r.bottom < top + side) dy = top + side - r.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0, y = 0;
        // Centroid of all pointers; a MotionEvent always has at least one, so count is never zero.
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointers) {
            lastX = x;
            lastY = y;
            lastPointers = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepFrameCovered();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointers = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** The part of the picture inside the clip frame, at screen resolution. */
    public Bitmap clip() {
        Bitmap full = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(full));
        int side = (int) frameSide();
        // Needs a laid-out view and a positive frame side, since createBitmap rejects sizes below
        // one; a 1080 by 1920 view with padding 40 crops a 1000 square at (40, 460).
        return Bitmap.createBitmap(full, mHorizontalPadding, (getHeight() - side) / 2, side, side);
    }
}
