/*
 * Paints a translucent dark mask as four bands around a square window, then strokes a white
 * outline on the window's edge; setHorizontalPadding changes the window and redraws.
 */
package com.camera.view.ClipImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Square clip frame: darkens everything outside it and outlines it. The frame is the view width
 * minus the horizontal padding on both sides, centred vertically.
 */
public class ClipImageBorderView extends View {
    private final Paint mask = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHorizontalPadding;

    public ClipImageBorderView(Context context) {
        super(context);
        mask.setColor(Color.parseColor("#aa000000"));
        mask.setStyle(Paint.Style.FILL);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, so a density of 3 gives a 6 px stroke.
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setHorizontalPadding(int px) {
        this.mHorizontalPadding = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        int side = w - 2 * mHorizontalPadding;
        // Example: a 1080 by 1920 view with padding 40 gives side 1000 and top 460, so the window
        // spans rows 460 to 1460.
        int top = (h - side) / 2;
        canvas.drawRect(0, 0, w, top, mask);
        canvas.drawRect(0, top + side, w, h, mask);
        // The left and right bands cover only the window's rows, so no pixel gets two layers of
        // mask.
        canvas.drawRect(0, top, mHorizontalPadding, top + side, mask);
        canvas.drawRect(w - mHorizontalPadding, top, w, top + side, mask);
        canvas.drawRect(mHorizontalPadding, top, w - mHorizontalPadding, top + side, border);
    }
}
