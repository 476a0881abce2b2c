package com.camera.bean;

/**
 * One recording on the camera's TF card. time is in seconds since the epoch.
 */
public class RecordBean {
    private boolean selected;
    private long time;

    public boolean isSelected() {
        return selected;
    }

    public long getTime() {
        return time;
    }
}
