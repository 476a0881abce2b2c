/*
 * Abstract camera type: subclasses supply the device operations (create, connect, parameter get
 * and set, PTZ, live stream, sound, talk, local and TF-card recording, playback, battery polling,
 * SIM flow checks). This class stores per-camera state as plain fields behind getters and setters
 * that do no checks. Fields read across threads are volatile; the others carry no synchronisation.
 * The manager reference lives in subclasses, since this class declares only its abstract
 * accessors.
 */
package com.renretia.camManager;

import com.camera.decode.CameraHelper;
import com.camera.http.RequestCallback;

/**
 * Base of every camera. Holds the state shared with the UI and the SDK callbacks; the device
 * operations themselves are implemented by {@link Camera}.
 */
public abstract class BCamera {

    // Written on pool / SDK threads and read on the UI thread.
    protected volatile int status = CameraContants.DeviceStatus.DEVICE_STATUS_NOT_ON_LINE;
    // -1 means "no device created"; real handles are >= 0.
    protected volatile long camHandler = -1;
    /**
     * Null until setCameraBean is called; the setter stores the reference it is given.
     */
    protected CameraBean cameraBean;
    protected volatile boolean bRecordLoading = false;

    private volatile boolean snapshot = false;
    /**
     * Plain booleans, false until a setter runs; unlike the volatile fields they carry no
     * cross-thread visibility guarantee.
     */
    private boolean bSupportLocal = false;
    private boolean supportIVYService = false;
    // The first 24577/24579 rounds are sent only while this is below 2.
    private int getTypeCount = 0;
    private int zone_arming;
    private String adminUser;
    private String optUser;
    private int timeZone;
    private int supportPush;
    private long recordLoadingSize;
    // -1 = not chosen yet; initCameraPlay maps it to MID.
    private int resolution = -1;
    /**
     * Stores any long; nothing in this class compares cameras by it.
     */
    private long sortTime;
    private volatile boolean playing = false;
    private boolean recordAudio = false;
    private boolean tfPlayBack = false;
    private boolean doorbellCall = false;
    private boolean alarm = false;

    public abstract CameraManager getCameraManager();

    public abstract void setCameraManager(CameraManager cameraManager);

    public abstract CameraHelper getCameraDecoder();

    public abstract long createCamera(Object o);

    public abstract void destoryCamera();

    public abstract void connectCamera();

    /**
     * Overloads: a command alone or with a string input; SetCameraParam likewise takes either a
     * string or an int parameter.
     */
    public abstract void GetCameraParam(int command);

    public abstract void GetCameraParam(int command, String in_param);

    public abstract void SetCameraParam(int command, String in_param);

    public abstract void SetCameraParam(int command, int param);

    public abstract void ControlCameraPTZ(int command);

    public abstract int playStream(int quality);

    public abstract void closeStream();

    public abstract void setStreamCallBack(Object o, int sufaceViewIndex);

    public abstract void setPlayBackStreamCallBack(Object o);

    public abstract void OpenSound();

    public abstract void CloseSound();

    public abstract void startRecordVideo(String fileName, String cameraName, int devType, int videoType);

    public abstract void stopRecordVideo(String cameraName);

    public abstract void OpenPlayBack(String fileName, String fileTime);

    public abstract void OpenPlayBackByTime(String dateTime, int timeStamp);

    public abstract void ClosePlayBack(String dateTime);

    public abstract void OpenTalk();

    public abstract void CloseTalk();

    /**
     * The caller passes the buffer and its valid length separately.
     */
    public abstract void SendTalkData(byte[] pDataBuf, int nDataLen);

    public abstract int TransmitFile(int export_handle, String in_local_path, String in_remote_path);

    /**
     * Two listing forms: a start and end date given as separate year, month and day, or a
     * timestamp with a type.
     */
    public abstract void getTfVideoList(int startYear, int startMonth, int startDay,
                                        int endYear, int endMonth, int endDay);

    public abstract void getTfVideoList(long timestamp, int type);

    public abstract void openTfRecord(String title, int destroyon, long maxRecordFileSize);

    public abstract void openTfRecordByTime(int second);

    public abstract void closeTfRecord(String title);

    public abstract void setRecordCallBack(Object o);

    public abstract void getBatterStatusFor60s();

    public abstract void checkICCID_LPFlow(String iccid, RequestCallback requestCallback);

    /**
     * Starts as DEVICE_STATUS_NOT_ON_LINE; setStatus stores any int without checking it against
     * the CameraContants values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CameraBean getCameraBean() {
        return cameraBean;
    }

    public void setCameraBean(CameraBean cameraBean) {
        this.cameraBean = cameraBean;
    }

    public long getCamHandler() {
        return camHandler;
    }

    /**
     * Stores any value, including -1 to mark that no device exists.
     */
    public void setCamHandler(long camHandler) {
        this.camHandler = camHandler;
    }

    /**
     * snapshot and playing are the only private volatile flags, so their getters and setters work
     * across threads without locks.
     */
    public boolean isSnapshot() {
        return snapshot;
    }

    public void setSnapshot(boolean snapshot) {
        this.snapshot = snapshot;
    }

    public boolean isbSupportLocal() {
        return bSupportLocal;
    }

    public void setbSupportLocal(boolean bSupportLocal) {
        this.bSupportLocal = bSupportLocal;
    }

    public boolean isSupportIVYService() {
        return supportIVYService;
    }

    public void setSupportIVYService(boolean supportIVYService) {
        this.supportIVYService = supportIVYService;
    }

    public int getGetTypeCount() {
        return getTypeCount;
    }

    /**
     * The class has no increment of its own, so every change to the count goes through this
     * setter.
     */
    public void setGetTypeCount(int getTypeCount) {
        this.getTypeCount = getTypeCount;
    }

    public void setZone_arming(int zone_arming) {
        this.zone_arming = zone_arming;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public void setOptUser(String optUser) {
        this.optUser = optUser;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setSupportPush(int supportPush) {
        this.supportPush = supportPush;
    }

    /**
     * bRecordLoading is protected and volatile, so subclasses may write it directly as well as
     * through this setter.
     */
    public void setbRecordLoading(boolean bRecordLoading) {
        this.bRecordLoading = bRecordLoading;
    }

    public boolean isRecordLoading() {
        return bRecordLoading;
    }

    public void setRecordLoadingSize(long recordLoadingSize) {
        this.recordLoadingSize = recordLoadingSize;
    }

    /**
     * Returns -1, the not-chosen marker, until a resolution is set.
     */
    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    /**
     * Volatile, so a change made on one thread is visible to the next read on another.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * recordAudio, tfPlayBack, doorbellCall and alarm are plain booleans, false by default and not
     * volatile.
     */
    public boolean isRecordAudio() {
        return recordAudio;
    }

    public void setRecordAudio(boolean recordAudio) {
        this.recordAudio = recordAudio;
    }

    public boolean isTfPlayBack() {
        return tfPlayBack;
    }

    public void setTfPlayBack(boolean tfPlayBack) {
        this.tfPlayBack = tfPlayBack;
    }

    public boolean isDoorbellCall() {
        return doorbellCall;
    }

    public void setDoorbellCall(boolean doorbellCall) {
        this.doorbellCall = doorbellCall;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    /**
     * Connection progress is driven entirely by the SDK's Login call, so there is nothing to stop
     * here.
     */
    public void stopConnectProgress() {
    }
}
