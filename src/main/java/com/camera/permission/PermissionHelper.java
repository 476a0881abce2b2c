package com.camera.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide permission requester. The target must be an Activity, and that activity must pass
 * its onRequestPermissionsResult on (PermissionUtils.onRequestPermissionsResult). A permission is
 * asked for at most once per process: granted ones and ones already answered are not asked again,
 * so a request from onResume does not loop through the system dialog.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1001;

    private static final PermissionHelper instance = new PermissionHelper();
    private OnPermissionCallback listener;
    private final Set<String> asked = new HashSet<String>();

    public static PermissionHelper getInstance() {
        return instance;
    }

    public void setPermissionListener(OnPermissionCallback listener) {
        this.listener = listener;
    }

    public void requestPermission(Object target, String permission) {
        requestPermissions(target, new String[]{permission});
    }

    /**
     * Reports onSuccess at once when everything is granted and onFailure at once when the only
     * missing permissions were already asked for. Otherwise asks for the missing ones that were
     * not asked yet; the answer arrives through onRequestPermissionsResult.
     */
    public void requestPermissions(Object target, String[] permissions) {
        Activity activity = (Activity) target;
        List<String> missing = new ArrayList<String>();
        List<String> toAsk = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (!asked.contains(permission))
                    toAsk.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null)
                listener.onSuccess();
        } else if (toAsk.isEmpty()) {
            if (listener != null)
                listener.onFailure();
        } else {
            asked.addAll(toAsk);
            ActivityCompat.requestPermissions(activity, toAsk.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onFailure();
                return;
            }
        }
        // An empty result means the request was cancelled.
        if (grantResults.length == 0)
            listener.onFailure();
        else
            listener.onSuccess();
    }

    /**
     * Explains why the permission is needed and offers to open the app's system settings page.
     */
    public void showPermissionDialog(final Context ctx, String message) {
        new AlertDialog.Builder(ctx)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", ctx.getPackageName(), null));
                        ctx.startActivity(intent);
                    }
                })
                .show();
    }
}
