/*
 * Shows short toasts with a custom layout, from one static Toast and TextView that both overloads
 * share. The first call from either overload inflates the layout, finds the message view and fixes
 * the gravity. Later calls only change the text and show the toast again.
 */
package com.camera.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renretia.util.LogUtil;
import com.equineeye.R;

/**
 * One Toast is shared by every caller, so a new message replaces the text of the current toast
 * instead of queuing another one. It is built on the application context, as it outlives the
 * screen that first shows it.
 */
public class ToastUtils {
    /**
     * Null until the first showToast. After that, every call reuses it, and tvMessage holds the
     * text view inside its layout.
     */
    private static Toast mToast;
    private static TextView tvMessage;

    public static void showToast(Context context, String message) {
        if (mToast == null) {
            LogUtil.printLog("1+++++++++++++++++++++++++");
            mToast = new Toast(context.getApplicationContext());

            // Inflated with a null parent, since the toast becomes the view's host through
            // setView.
            View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_view,
                    null);
            tvMessage = v.findViewById(R.id.tv_message_toast);
            // Toast提示框设置自定义布局
            mToast.setView(v);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            tvMessage.setText(message);

        } else {
            LogUtil.printLog("2+++++++++++++++++++++++++");
            // Only the text changes here, and the gravity set when the toast was built stays in
            // force.
            tvMessage.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
    
    public static void showToast(Context context, String message,int gravity,int xOffset,int yOffset) {
        if (mToast == null) {
            LogUtil.printLog("1+++++++++++++++++++++++++");
            mToast = new Toast(context.getApplicationContext());

            View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_view,
                    null);
            tvMessage = v.findViewById(R.id.tv_message_toast);
            // Toast提示框设置自定义布局
            mToast.setView(v);
            // The caller's gravity and offsets apply only in this creation branch. Later calls
            // through either overload keep whatever gravity was set first.
            mToast.setGravity(gravity, xOffset, yOffset);
            mToast.setDuration(Toast.LENGTH_SHORT);
            tvMessage.setText(message);

        } else {
            LogUtil.printLog("2+++++++++++++++++++++++++");
            tvMessage.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
