// Stand-in for the camera vendor's native device SDK (com.renretia.api.DeviceAPI): simulated cameras inside the process, no network.
package com.renretia.api;

import com.bluecam.libs.Adpcm;
import com.renretia.camManager.listener.CameraCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The device SDK, all static. Each camera is simulated in memory, keyed by device id, and keeps its
 * settings for the life of the process. A handle is one session on a camera; replies and events go
 * to the session's listener on the simulator thread, never inside the call. The IP and port the
 * app passes are never contacted.
 */
public class DeviceAPI {

    static final String DEFAULT_DID = "HOW-000001";     // the camera a LAN search always finds
    private static final String SYS_VER = "1.0.3.7";    // 4th part "7": battery camera (see CameraManager 24577)
    private static final String IP = "192.168.66.1";
    private static final int PORT = 9527;
    private static final int TYPE_BATTERY = 7;
    private static final int LOGIN_FAILED = 101;        // CameraContants.DeviceStatus.DEVICE_STATUS_CONNECT_ERRER
    private static final int DISCONNECTED = 2;
    private static final long REBOOT_MS = 3000;
    private static final String OK = "{\"result\":\"ok\"}";
    private static final String FAIL = "{\"result\":\"-1\"}";
    private static final String WIFI_SCAN = "{\"array\":["
            + "{\"ap_ssid\":\"Stable-WiFi\",\"ap_security\":4,\"ap_channel\":6,\"ap_mode\":0},"
            + "{\"ap_ssid\":\"Farmhouse\",\"ap_security\":2,\"ap_channel\":11,\"ap_mode\":0},"
            + "{\"ap_ssid\":\"Guest\",\"ap_security\":0,\"ap_channel\":1,\"ap_mode\":0}]}";

    /** A simulated camera. Its fields are guarded by the object itself; flip is also read by streams. */
    static class Cam {
        final String did, mac, wifiMac;
        final ByteArrayOutputStream talk = new ByteArrayOutputStream();
        String user, pwd, alias, wifiSsid, ntpSvr;
        int wifiAuth, wifiChannel, ircut, tz, ntpEnable;
        int battery = 5;
        volatile int flip;
        long clockOffsetMs, bootMs = System.currentTimeMillis();

        Cam(String did) {
            this.did = did;
            int x = did.hashCode();
            mac = String.format("E0:09:BF:%02X:%02X:%02X", x >> 16 & 0xFF, x >> 8 & 0xFF, x & 0xFE);
            wifiMac = mac.substring(0, 15) + String.format("%02X", (x & 0xFE) + 1);
            restore();
        }

        /** Factory settings. */
        void restore() {
            user = "admin";
            pwd = "admin";
            alias = "IPCAM";
            wifiSsid = "";
            wifiAuth = wifiChannel = ircut = tz = flip = 0;
            ntpSvr = "time.windows.com";
            ntpEnable = 1;
            clockOffsetMs = 0;
        }
    }

    /** One handle: a login session on a camera. */
    static class Session {
        final int id;
        final Cam cam;
        final String user, pwd;
        volatile CameraCallbackListener listener;
        volatile boolean online, talking, gone, reconnect;
        volatile Adpcm sound;                            // audio encoder of the stream; null while sound is off
        SimStream stream;                                // guarded by the session

        Session(int id, Cam cam, String user, String pwd) {
            this.id = id;
            this.cam = cam;
            this.user = user;
            this.pwd = pwd;
        }
    }

    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    private static final Map<String, Cam> cams = new ConcurrentHashMap<>();
    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService sim = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "CameraSimulator");
        t.setDaemon(true);
        return t;
    });
    private static volatile CameraCallbackListener searchListener;

    static {
        cam(DEFAULT_DID);
    }

    private static Cam cam(String did) {
        return cams.computeIfAbsent(did, Cam::new);
    }

    private static Session session(long h) {
        return sessions.get((int) h);
    }

    /** Runs call with the session's listener on the simulator thread, unless the handle is deleted by then. */
    private static void post(Session s, Consumer<CameraCallbackListener> call) {
        sim.execute(() -> {
            CameraCallbackListener l = s.listener;
            if (s.gone || l == null) {
                return;
            }
            try {
                call.accept(l);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    // ---- SDK life cycle -------------------------------------------------------------------

    public static int Init() {
        return 0;
    }

    /** No network is needed: the cameras are in the process. */
    public static int NetDetect() {
        return 0;
    }

    /** Releases every handle. */
    public static void Cleanup() {
        for (Integer h : sessions.keySet()) {
            DeleteDevice(h);
        }
    }

    // ---- LAN search -------------------------------------------------------------------------

    /** Nothing to open: the search reaches the simulated cameras directly. */
    public static void InitSearchEnv() {
    }

    public static void CleanupSearchEnv() {
    }

    public static void SetSearchDeviceCallBack(CameraCallbackListener l) {
        searchListener = l;
    }

    /** Every simulated camera answers with one SearchCallBack, on the simulator thread. */
    public static void SearchDevice() {
        sim.execute(() -> {
            for (Cam c : cams.values()) {
                CameraCallbackListener l = searchListener;
                if (l == null) {
                    return;
                }
                String info;
                synchronized (c) {
                    try {
                        info = new JSONObject().put("mac", c.mac).put("name", c.alias).put("id", c.did)
                                .put("ip", IP).put("port", PORT).put("type", TYPE_BATTERY).put("smartconnect", 1)
                                .put("sysver", SYS_VER).put("streamid", 0).toString();
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                l.SearchCallBack(info);
            }
        });
    }

    // ---- Handles ----------------------------------------------------------------------------

    /** A new session on the camera with this device id (created on first use); ip and port are unused. */
    public static long createCameraDevice(String user, String pwd, String ip, int port, String did) {
        Session s = new Session(nextHandle.getAndIncrement(), cam(did), user, pwd);
        sessions.put(s.id, s);
        return s.id;
    }

    public static void SetSDKCallBack(long h, CameraCallbackListener l) {
        Session s = session(h);
        if (s != null) {
            s.listener = l;
        }
    }

    /** Whether the session logs in again after the camera drops it (reboot). */
    public static void setReconnect(long h, int enable, int arg) {
        Session s = session(h);
        if (s != null) {
            s.reconnect = enable != 0;
        }
    }

    /** 0 when the handle's user and password are the camera's, else LOGIN_FAILED. Answers at once. */
    public static int Login(long h, int timeoutMs) {
        Session s = session(h);
        if (s == null) {
            return LOGIN_FAILED;
        }
        boolean ok;
        synchronized (s.cam) {
            ok = Objects.equals(s.user, s.cam.user) && Objects.equals(s.pwd, s.cam.pwd);
        }
        s.online = ok;
        return ok ? 0 : LOGIN_FAILED;
    }

    /** After this nothing more is sent for the handle. */
    public static void DeleteDevice(long h) {
        Session s = sessions.remove((int) h);
        if (s != null) {
            s.gone = true;
            s.online = false;
            stopStream(s);
        }
    }

    // ---- Parameters ---------------------------------------------------------------------------

    public static void GetCameraParam(long h, int code) {
        request(h, code, "");
    }

    public static void GetCameraParam(long h, int code, String json) {
        request(h, code, json);
    }

    public static void SetCameraParam(long h, int code, String json) {
        request(h, code, json);
    }

    /** The camera answers a logged-in session through ConfigCallBack: JSON text, or JPEG bytes for 24597. */
    private static void request(long h, int code, String in) {
        Session s = session(h);
        if (s == null) {
            return;
        }
        post(s, l -> {
            if (!s.online) {
                return;
            }
            byte[] data;
            if (code == 24597) {
                data = SimStream.snapshot(s.cam.flip);
            } else {
                synchronized (s.cam) {
                    data = answer(s.cam, code, in).getBytes(StandardCharsets.UTF_8);
                }
            }
            l.ConfigCallBack(s.id, code, data, data.length);
            if (code == 24615) {
                reboot(s.cam);
            }
        });
    }

    /** The reply to one command; sets change the camera first. Unknown commands and bad input fail. */
    private static String answer(Cam c, int code, String in) {
        try {
            JSONObject r = new JSONObject();
            switch (code) {
                case 24577: // status and device info
                    return r.put("sys_ver", SYS_VER).put("alias", c.alias).put("deviceid", c.did)
                            .put("mac", c.mac).put("wifimac", c.wifiMac)
                            .put("externwifi", c.wifiSsid.isEmpty() ? 0 : 1).put("linked_internet", 0)
                            .put("batstatus", c.battery).put("sdstatus", 0).toString();
                case 24578: // users, time, Wi-Fi
                    return r.put("user3_name", c.user).put("user2_name", "").put("tz", c.tz)
                            .put("ntp_enable", c.ntpEnable).put("ntp_svr", c.ntpSvr)
                            .put("now", (System.currentTimeMillis() + c.clockOffsetMs) / 1000)
                            .put("wifi_ssid", c.wifiSsid).put("wifi_channel", c.wifiChannel)
                            .put("wifi_authtype", c.wifiAuth).toString();
                case 24579: // image
                    return r.put("flip", c.flip).put("ircut", c.ircut).toString();
                case 24618: // Wi-Fi scan
                    return WIFI_SCAN;
                case 24838: // run time, seconds
                    return r.put("runtime", (System.currentTimeMillis() - c.bootMs) / 1000).toString();
                case 24590: { // users: user3/pwd3 is the login
                    JSONObject j = new JSONObject(in);
                    if (j.getString("user3").isEmpty()) {
                        return FAIL;
                    }
                    c.user = j.getString("user3");
                    c.pwd = j.getString("pwd3");
                    return OK;
                }
                case 24591: // alias
                    c.alias = new JSONObject(in).getString("alias");
                    return OK;
                case 24593: { // join a Wi-Fi network
                    JSONObject j = new JSONObject(in);
                    c.wifiSsid = j.getString("ssid");
                    c.wifiAuth = j.getInt("authtype");
                    c.wifiChannel = j.getInt("channel");
                    return OK;
                }
                case 24594: { // camera control: 5 flip, 14 IR cut
                    JSONObject j = new JSONObject(in);
                    int p = j.getInt("param");
                    if (p == 5) {
                        c.flip = j.getInt("value");
                    } else if (p == 14) {
                        c.ircut = j.getInt("value");
                    } else {
                        return FAIL;
                    }
                    return OK;
                }
                case 24595: { // date and time
                    JSONObject j = new JSONObject(in);
                    c.clockOffsetMs = j.getLong("now") * 1000 - System.currentTimeMillis();
                    c.tz = j.getInt("tz");
                    c.ntpSvr = j.getString("ntp_svr");
                    c.ntpEnable = j.getInt("ntp_enable");
                    return OK;
                }
                case 24615: // reboot: runs after the reply
                    return OK;
                case 24619: // factory settings
                    c.restore();
                    return OK;
                default:
                    return FAIL;
            }
        } catch (JSONException e) {
            return FAIL;
        }
    }

    /** The camera drops its sessions (event 2) and, REBOOT_MS later, lets those that reconnect log in again. */
    private static void reboot(Cam c) {
        List<Session> dropped = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.cam == c && s.online) {
                s.online = false;
                s.talking = false;
                stopStream(s);
                dropped.add(s);
                post(s, l -> l.SDKEventCallBack(s.id, DISCONNECTED));
            }
        }
        sim.schedule(() -> {
            synchronized (c) {
                c.bootMs = System.currentTimeMillis();
            }
            for (Session s : dropped) {
                if (s.reconnect) {
                    int status = Login(s.id, 0) == 0 ? 1 : LOGIN_FAILED;
                    post(s, l -> l.SDKEventCallBack(s.id, status));
                }
            }
        }, REBOOT_MS, TimeUnit.MILLISECONDS);
    }

    // ---- Live stream, sound, talk -------------------------------------------------------------

    /** Starts RealDataCallBack packets (see SimStream) for a logged-in handle; 0, or -1 when not online. */
    public static int OpenStream(long h, int channel, int quality) {
        Session s = session(h);
        if (s == null || !s.online) {
            return -1;
        }
        synchronized (s) {
            if (s.stream == null) {
                s.stream = new SimStream(s, quality);
                s.stream.start();
            }
        }
        return 0;
    }

    public static void CloseStream(long h) {
        Session s = session(h);
        if (s != null) {
            stopStream(s);
        }
    }

    private static void stopStream(Session s) {
        SimStream st;
        synchronized (s) {
            st = s.stream;
            s.stream = null;
        }
        if (st != null) {
            st.stopStream();
        }
    }

    /** Adds the camera's audio (ADPCM) to the stream. */
    public static void OpenSound(long h, int channel) {
        Session s = session(h);
        if (s != null) {
            s.sound = new Adpcm();
        }
    }

    public static void CloseSound(long h) {
        Session s = session(h);
        if (s != null) {
            s.sound = null;
        }
    }

    public static void OpenTalk(long h) {
        Session s = session(h);
        if (s != null) {
            s.talking = s.online;
        }
    }

    public static void CloseTalk(long h) {
        Session s = session(h);
        if (s != null) {
            s.talking = false;
        }
    }

    /** The camera's speaker keeps what it receives while talk is open (buf is reused by the caller, so copied). */
    public static void SendTalkData(long h, byte[] buf, int len) {
        Session s = session(h);
        if (s != null && s.talking) {
            synchronized (s.cam) {
                s.cam.talk.write(buf, 0, len);
            }
        }
    }

    /** Everything the camera with this id received through talk (ADPCM, in order). Only tests read it. */
    public static byte[] getTalkData(String did) {
        Cam c = cams.get(did);
        if (c == null) {
            return new byte[0];
        }
        synchronized (c) {
            return c.talk.toByteArray();
        }
    }

    // ---- TF card and firmware -------------------------------------------------------------

    /** TF playback: the simulated camera has no card (24577 sdstatus 0), so there is nothing to play. */
    public static void OpenPlayBack(long h, String fileOrTime, int arg) {
    }

    public static void OpenPlayBackByTime(long h, int seconds) {
    }

    public static void ClosePlayBack(long h) {
    }

    /** Firmware upload is not accepted by the simulated camera. */
    public static int TransmitFile(int h, String localPath, String remotePath) {
        return -1;
    }
}
