package com.camera.permission;

/**
 * Result of a permission request made through PermissionHelper.
 */
public interface OnPermissionCallback {

    void onSuccess();

    void onFailure();
}
