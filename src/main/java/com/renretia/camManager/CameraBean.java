/*
 * Mutable per-camera record with a no-argument constructor and no validation or synchronisation.
 * Its first ten fields line up with the camera table columns created by DatabaseHelper (_id, did,
 * name, mac, passwd, username, ip, type, port, visitor); the rest have no column and live only in
 * memory. checkBattery is the one derived value, computed from deviceType.
 */
package com.renretia.camManager;

/**
 * One camera's identity (persisted in the "camera" table by CameraDao) plus the device state
 * reported by the 24577 / 24579 replies.
 */
public class CameraBean {

    /**
     * Stays 0 until set; SQLite AUTOINCREMENT row ids start at 1, so 0 never names a stored row.
     */
    private int id;
    private String devID;
    // Compared with "IPCAM" without a null check, so never null.
    private String devName = "";
    /**
     * getDevMac and getDevMacStr both return this value unchanged.
     */
    private String devMac;
    private String password;
    private String username;
    private String devIP;
    /**
     * Plain int, with no range check against valid port numbers.
     */
    private int port;
    /**
     * Compared with the CameraContants.CameraType values by checkBattery.
     */
    private int deviceType;
    private int visitor;
    /**
     * Meaningful when checkBattery is true; otherwise it keeps whatever was last set, 0 by
     * default.
     */
    private int battery;
    // Callers use contains(...) on it without a null check.
    private String sysVer = "";
    private int linked_internet;
    private int linda_is_sleeping;
    private int fn_custom4;
    private int ircut;
    private int flip;
    private int smartConnect;
    private int fn_4g;
    private int fn_cloud_record;
    private int fn_custom3;
    private int sdstatus;
    private int sdtotal;
    private int sdfree;
    private int sim_type;
    private int signal_level_sim;
    /**
     * sim_iccid and sim_phonenum start as null, and the int SIM fields start at 0.
     */
    private String sim_iccid;
    private String sim_phonenum;
    private int timeLine;

    public CameraBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevName() {
        return devName;
    }

    /**
     * Nothing guards the argument, so storing null here would break the never-null rule on
     * devName.
     */
    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevMacStr() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDevIP() {
        return devIP;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getVisitor() {
        return visitor;
    }

    public void setVisitor(int visitor) {
        this.visitor = visitor;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Battery powered: the types for which the 24577 reply carries a battery level
     * (CameraContants.CameraType.CAMERA_Battery and CAMERA_4G).
     */
    public boolean checkBattery() {
        // Example: a CAMERA_4G device returns true; any type other than the two listed returns
        // false.
        return deviceType == CameraContants.CameraType.CAMERA_Battery
                || deviceType == CameraContants.CameraType.CAMERA_4G;
    }

    public String getSysVer() {
        return sysVer;
    }

    /**
     * Writes sysVer despite the different spelling; a null argument would undo the empty-string
     * default that callers rely on.
     */
    public void setSys_ver(String sysVer) {
        this.sysVer = sysVer;
    }

    /**
     * Accessor names vary in form (get_linked_internet, setlinked_internet, setSys_ver), so search
     * by field name when looking for users of a value.
     */
    public int get_linked_internet() {
        return linked_internet;
    }

    public void setlinked_internet(int linked_internet) {
        this.linked_internet = linked_internet;
    }

    public int getLinda_is_sleeping() {
        return linda_is_sleeping;
    }

    public void setLinda_is_sleeping(int linda_is_sleeping) {
        this.linda_is_sleeping = linda_is_sleeping;
    }

    public int getFn_custom4() {
        return fn_custom4;
    }

    public void setFn_custom4(int fn_custom4) {
        this.fn_custom4 = fn_custom4;
    }

    public int getIrcut() {
        return ircut;
    }

    public void setIrcut(int ircut) {
        this.ircut = ircut;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public int getSmartConnect() {
        return smartConnect;
    }

    public void setSmartConnect(int smartConnect) {
        this.smartConnect = smartConnect;
    }

    /**
     * From here down each field has only a setter, so these values can be stored but not read back
     * through this class.
     */
    public void setFn_4g(int fn_4g) {
        this.fn_4g = fn_4g;
    }

    public void setFn_cloud_record(int fn_cloud_record) {
        this.fn_cloud_record = fn_cloud_record;
    }

    public void setFn_custom3(int fn_custom3) {
        this.fn_custom3 = fn_custom3;
    }

    public void setSdstatus(int sdstatus) {
        this.sdstatus = sdstatus;
    }

    public void setSdtotal(int sdtotal) {
        this.sdtotal = sdtotal;
    }

    public void setSdfree(int sdfree) {
        this.sdfree = sdfree;
    }

    public void setSim_type(int sim_type) {
        this.sim_type = sim_type;
    }

    public void setSignal_level_sim(int signal_level_sim) {
        this.signal_level_sim = signal_level_sim;
    }

    public void setSim_iccid(String sim_iccid) {
        this.sim_iccid = sim_iccid;
    }

    public void setSim_phonenum(String sim_phonenum) {
        this.sim_phonenum = sim_phonenum;
    }

    public void setTimeLine(int timeLine) {
        this.timeLine = timeLine;
    }
}
