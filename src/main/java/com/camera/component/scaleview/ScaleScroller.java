/*
 * Converts horizontal touch input into integer pixel deltas for a ScrollingListener. onTouchEvent
 * reports drag movement directly and passes the same events to a GestureDetector. A fling starts a
 * Scroller that flingStep polls every 16 ms on the main looper, reporting the change in position
 * at each step. Each gesture gives onStarted, any number of onScroll calls, then onJustify and one
 * of the onFinished variants.
 */
package com.camera.component.scaleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Turns horizontal drags and flings into pixel deltas for the ScaleView time line.
 */
public class ScaleScroller {

    public interface ScrollingListener {
        /** Pixel delta; positive when the finger moves right. */
        void onScroll(int distance);

        void onStarted();

        void onJustify();

        /** Gesture ended without moving. */
        void onFinished();

        /** Gesture ended after moving num pixels in total. */
        void onFinished(int num);
    }

    private static final int FRAME_MS = 16;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float lastX;
    private int lastFlingX;
    private int total;
    private boolean flinging;

    /**
     * Advances the fling by one step. It reports only the change since the last step and adds it
     * to total, reposts itself while the Scroller runs, and ends the gesture once the Scroller
     * stops.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int delta = x - lastFlingX;
            lastFlingX = x;
            if (delta != 0) {
                total += delta;
                listener.onScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                flinging = false;
                finish();
            }
        }
    };

    public ScaleScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingX = 0;
                // The fling starts at 0 with bounds of plus or minus Integer.MAX_VALUE/2, so in
                // practice only the velocity and deceleration end it. Resetting lastFlingX to 0
                // makes the first delta equal to the first offset.
                scroller.fling(0, 0, (int) velocityX, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                flinging = true;
                handler.post(flingStep);
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any running fling; that fling's finish() is never called and
                // its deltas stop.
                stopFling();
                lastX = event.getX();
                total = 0;
                listener.onStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is truncated to whole pixels, and lastX moves only by the reported
                // part so fractions carry over. From 100.0 to 102.7 reports 2 and leaves lastX at
                // 102.0; a move to 103.4 then reports 1.
                int distance = (int) (event.getX() - lastX);
                if (distance != 0) {
                    lastX += distance;
                    total += distance;
                    listener.onScroll(distance);
                }
                break;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector has already handled ACTION_UP here, so a fling it started has set flinging
        // and flingStep will finish the gesture. Otherwise the gesture ends now.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            finish();
        }
        return true;
    }

    private void stopFling() {
        if (flinging) {
            handler.removeCallbacks(flingStep);
            scroller.forceFinished(true);
            flinging = false;
        }
    }

    /**
     * onJustify always comes before onFinished. total counts both drag and fling pixels, so
     * dragging right 30 and back 30 ends with onFinished() and no argument.
     */
    private void finish() {
        listener.onJustify();
        if (total != 0) {
            listener.onFinished(total);
        } else {
            listener.onFinished();
        }
    }
}
