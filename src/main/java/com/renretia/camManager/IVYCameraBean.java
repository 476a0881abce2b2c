/*
 * Plain holder for one device record, with a no-argument constructor and a setter per field; it
 * has no getters or logic, so each field keeps its default, null or 0, until set.
 */
package com.renretia.camManager;

/**
 * A device entry as reported by the cloud account service.
 */
public class IVYCameraBean {

    /**
     * A long, unlike the int ids of CameraBean and MessageBean.
     */
    private long userId;
    private String macAddr;
    private String productName;
    /**
     * deviceName and devName are separate fields set by separate setters; nothing keeps them in
     * step.
     */
    private String deviceName;
    private String username;
    private String password;
    /**
     * hasusertag, supportStore and supportRichMedia are ints that start at 0; no values for them
     * are defined here.
     */
    private int hasusertag;
    private int supportStore;
    private int supportRichMedia;
    private String oemCode;
    private String devID;
    private String devName;

    public IVYCameraBean() {
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public void setSupportStore(int supportStore) {
        this.supportStore = supportStore;
    }

    public void setSupportRichMedia(int supportRichMedia) {
        this.supportRichMedia = supportRichMedia;
    }

    public void setOemCode(String oemCode) {
        this.oemCode = oemCode;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
