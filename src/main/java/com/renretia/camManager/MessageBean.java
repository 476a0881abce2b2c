/*
 * Mutable message record. Its first nine fields line up with the message table columns created by
 * DatabaseHelper (_id, did, message, msg_type, path, time, alarm_type, read, device_name); the
 * remaining seven have setters only and no column, so they exist only in memory.
 */
package com.renretia.camManager;

import android.graphics.Bitmap;

/**
 * One message (picture, video, alarm or TF record), persisted in the "message" table by
 * MessageDao.
 */
public class MessageBean {

    /**
     * 0 until set; stored rows get ids from 1 upward through AUTOINCREMENT.
     */
    private int id;
    private String did;
    private String message;
    // CameraContants.MsgType
    private int msgType;
    /**
     * Maps to the path column, not to a column of its own name.
     */
    private String localPath;
    // epoch ms
    private long time;
    private int alarmType;
    /**
     * An int rather than a boolean, matching the read column, which defaults to 0.
     */
    private int read;
    private String deviceName;
    /**
     * Held only in memory; a bitmap set here stays referenced for as long as this bean is.
     */
    private Bitmap thumbnailBitmap;
    /**
     * A String kept alongside the numeric time; nothing here keeps the two consistent.
     */
    private String date;
    private int videoSize;
    private String tfPath;
    private int videoType;
    private int record_second;
    private int record_alarm;

    public MessageBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setTfPath(String tfPath) {
        this.tfPath = tfPath;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setRecord_second(int record_second) {
        this.record_second = record_second;
    }

    public void setRecord_alarm(int record_alarm) {
        this.record_alarm = record_alarm;
    }
}
