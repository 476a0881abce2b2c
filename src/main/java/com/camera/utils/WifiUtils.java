/*
 * Gets the system WifiManager once, through the application context, and returns its current
 * connection info on each request.
 */
package com.camera.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {
    private final WifiManager wifiManager;

    public WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** 当前连接的 Wi-Fi 信息 (SSID 带引号) */
    public WifiInfo getWifiConnectedInfo() {
        return wifiManager.getConnectionInfo();
    }
}
