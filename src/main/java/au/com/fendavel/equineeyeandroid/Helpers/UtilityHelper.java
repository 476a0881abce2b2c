/*
 * Converts the camera library's connection status codes into the short labels that the screens
 * display. It does this with one switch over the DeviceStatus constants and returns a fixed string
 * for each case.
 */
package au.com.fendavel.equineeyeandroid.Helpers;

import com.renretia.camManager.CameraContants.DeviceStatus;

/**
 * Small display helpers shared by the screens.
 */
public class UtilityHelper {

    /**
     * Label for a camera status code (CameraContants.DeviceStatus). Unknown codes read "Offline".
     */
    public static String getStatusString(int status) {
        switch (status) {
            case DeviceStatus.DEVICE_STATUS_CONNECTING:
                return "Connecting";
            case DeviceStatus.DEVICE_STATUS_ON_LINE:
                return "Online";
            case DeviceStatus.DEVICE_STATUS_NEWSDK_DISCONNECT:
                return "Disconnected";
            // Both connect-error codes map to the same label, so screens cannot tell the two
            // apart.
            case DeviceStatus.DEVICE_STATUS_NEWSDK_CONNECT_ERRER:
            case DeviceStatus.DEVICE_STATUS_CONNECT_ERRER:
                return "Connection Error";
            case DeviceStatus.DEVICE_STATUS_CONNECT_TIMEOUT:
                return "Timed Out";
            case DeviceStatus.DEVICE_STATUS_CREATE_ERR:
                return "Error";
            default:
                return "Offline";
        }
    }
}
