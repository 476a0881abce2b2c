/*
 * Static helpers that request runtime permissions through the shared PermissionHelper. Each
 * request method first sets a listener on the helper and only then asks for one or more
 * permissions, so the listener is in place before any result comes back. The hosting screen must
 * pass its permission results to onRequestPermissionsResult, which forwards them to the helper.
 * When onFailure fires, the camera, Wi-Fi, audio and GPS helpers show a dialog in ctx with a fixed
 * message pointing to settings. The SD card helper does nothing on failure, and the batch request
 * sets no listener at all.
 */
package com.camera.permission;

import android.Manifest;
import android.content.Context;

import com.renretia.util.LogUtil;

public class PermissionUtils {
    /**
     * Asks for CAMERA. Success needs no action here, and failure shows the settings dialog about
     * enabling the camera for scanning.
     */
    public static void requestCameraPermission(Object target, Context ctx,String tip) {
        PermissionHelper.getInstance().setPermissionListener(new OnPermissionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                PermissionHelper.getInstance()
                        .showPermissionDialog(ctx,"为了正常使用扫码功能，请在设置中开启相机权限");
            }
        });

        PermissionHelper.getInstance().requestPermission(target,Manifest.permission.CAMERA);

    }

    /**
     * Asks for ACCESS_WIFI_STATE, logs on success and shows the settings dialog on failure.
     */
    public static void requestWifiServicePermission(Object target,Context ctx){

        PermissionHelper.getInstance().setPermissionListener(new OnPermissionCallback() {
            @Override
            public void onSuccess() {
                LogUtil.printLog("requestWifiServicePermission onSuccess");
            }

            @Override
            public void onFailure() {
                PermissionHelper.getInstance()
                        .showPermissionDialog(ctx,"为了正常使用WIFI网络功能，请在设置中开启WIFI权限");
            }
        });

        PermissionHelper.getInstance().requestPermission(target,Manifest.permission.ACCESS_WIFI_STATE);

    }

    /**
     * Same pattern as the Wi-Fi request, applied to RECORD_AUDIO.
     */
    public static void requestAudioServicePermission(Object target,Context ctx){

        PermissionHelper.getInstance().setPermissionListener(new OnPermissionCallback() {
            @Override
            public void onSuccess() {
                LogUtil.printLog("requestAudioServicePermission onSuccess");
            }

            @Override
            public void onFailure() {
                PermissionHelper.getInstance()
                        .showPermissionDialog(ctx,"为了正常使用录音功能，请在设置中开启录音权限");
            }
        });

        PermissionHelper.getInstance().requestPermission(target,Manifest.permission.RECORD_AUDIO);

    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and calls sdCardListener.onSuccess when the helper reports
     * success. Failure is silent, so the listener hears nothing on denial. sdCardListener is not
     * null-checked and must be supplied.
     */
    public static void requestSdCardPermission(Object target, Context ctx, OnSdCardListener sdCardListener){
        PermissionHelper.getInstance().setPermissionListener(new OnPermissionCallback() {
            @Override
            public void onSuccess() {
                sdCardListener.onSuccess();
            }

            @Override
            public void onFailure() {

            }
        });

        PermissionHelper.getInstance().requestPermission(target,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraAndSdCardPermission(Object target, Context ctx){
        String[] permission = new String[8];
        permission[0] = Manifest.permission.ACCESS_WIFI_STATE;
        permission[1] = Manifest.permission.CAMERA;
        permission[2] = Manifest.permission.READ_EXTERNAL_STORAGE;
        permission[3] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permission[4] = Manifest.permission.RECORD_AUDIO;
        permission[5] = Manifest.permission.MODIFY_AUDIO_SETTINGS;
        permission[6]=Manifest.permission.WAKE_LOCK;
        permission[7]=Manifest.permission.READ_PHONE_STATE;
        // Passes null as the listener, so this method supplies no success or failure handling for
        // the eight-permission batch.
        PermissionHelper.getInstance().setPermissionListener(null);
        PermissionHelper.getInstance().requestPermissions(target,permission);
    }

    /**
     * 转发权限请求结果
     * @param requestCode
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Only requestCode and grantResults are passed on; the permission names are not.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode,grantResults);
    }


    public static void requestGpsPermission(Object target,Context ctx){
        PermissionHelper.getInstance().setPermissionListener(new OnPermissionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                PermissionHelper.getInstance()
                        .showPermissionDialog(ctx,"Gps right!");
            }
        });

        // Fine and coarse location are requested together in one call.
        String[] permission = new String[2];
        permission[0]=Manifest.permission.ACCESS_FINE_LOCATION;
        permission[1]=Manifest.permission.ACCESS_COARSE_LOCATION;

        PermissionHelper.getInstance().requestPermissions(target,permission);
    }

    /**
     * Lets the caller of requestSdCardPermission run code once storage access is granted.
     */
    public interface  OnSdCardListener{
        void onSuccess();
    }

}
