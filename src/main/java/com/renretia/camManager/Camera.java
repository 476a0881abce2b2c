/*
 * Wraps one networked camera behind a native device handle obtained from DeviceAPI, and relays its
 * events to a CameraManager. createCamera builds the device from the stored CameraBean, registers
 * the manager for SDK callbacks and logs in on a pool thread; it must run before the other calls,
 * since they all pass the handle it stores. Most control methods forward to DeviceAPI with that
 * handle, packing structured arguments as JSON strings. Live and playback frames, local recording
 * and rendering go through one CameraHelper, whose progress and finish events are passed on to the
 * manager. A background thread started after each login polls battery status every 60 seconds.
 */
package com.renretia.camManager;

import android.os.Handler;
import android.util.Log;

import com.bluecam.libs.Adpcm;
import com.renretia.api.DeviceAPI;
import com.renretia.camManager.CameraContants.DeviceStatus;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.util.LogUtil;
import com.renretia.util.StringUtil;
import com.camera.decode.CameraHelper;
import com.camera.http.HttpUtil;
import com.camera.http.RequestCallback;
import com.threadpool.ThreadPoolExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Camera extends BCamera implements CameraHelper.IUpdataUi {

    /**
     * Assigned from createCamera's argument and also registered there as the SDK callback target;
     * the relay methods below skip their work while it is null.
     */
    private CameraManager cameraManager;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be created on a thread that has one.
     */
    private Handler mHandler = new Handler();

    // 在线时每3分钟查询一次电量
    private Runnable mBatteryRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself only while online, so once the status changes the cycle
            // ends until something posts it again.
            if (status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
                GetCameraParam(ParamNewKey.BA_CGI_GET_STATUS);
                mHandler.postDelayed(this, 180000);
            }
        }
    };

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Created on the first successful createCamera and kept afterwards; destoryCamera only tears
     * down its decoder, so a reconnect reuses the same helper, and the null checks cover calls
     * made before any successful create.
     */
    private CameraHelper mCameraHelper = null;

    @Override
    public CameraHelper getCameraDecoder() {
        return this.mCameraHelper;
    }


    @Override
    public long createCamera(Object o) {
        bRecordLoading = false;
        this.cameraManager = (CameraManager) o;
        Log.e("Camera BEAN"," = " + cameraBean.getUsername());
        Log.e("Camera BEAN"," = " + cameraBean.getDevIP());

        // Only a camera stored without an address (as pairing over the camera's Wi-Fi stores it)
        // gets these built-in values; a configured address, port, type and MAC are kept.
        if (StringUtil.isEmpty(cameraBean.getDevIP())) {
            cameraBean.setDevIP("192.168.66.1");
            Log.e("Camera BEAN"," = " + cameraBean.getDevIP());

            cameraBean.setPort(9527);
            cameraBean.setDeviceType(7);
            cameraBean.setDevMac("E0:09:BF:61:AC:3E");
        }
        Log.e("Camera BEAN", " = " + cameraBean.getDevID());
        Log.e("Camera BEAN", " = " + cameraBean.toString());
        camHandler = DeviceAPI.createCameraDevice(cameraBean.getUsername(), cameraBean.getPassword(), cameraBean.getDevIP(), cameraBean.getPort(), cameraBean.getDevID());

        if (camHandler >= 0) {
            Log.e("SETTING STATUS","TO WIN?!?!?");
            if (null == mCameraHelper) {
                mCameraHelper = new CameraHelper(this);
            }
            DeviceAPI.SetSDKCallBack(camHandler, cameraManager);
            DeviceAPI.setReconnect(camHandler, 1, 1);
            // Setting the connecting status before the login thread starts makes connectCamera
            // return early while this login is still in progress.
            status = DeviceStatus.DEVICE_STATUS_CONNECTING;
            ThreadPoolExecutor.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Login blocks the pool thread rather than the caller, and its raw return
                    // value becomes status, so a failing code is reported to the manager
                    // unchanged.
                    status = DeviceAPI.Login(camHandler, 15000);
                    //登录返回0表示成功，状态置为1
                    if(status == 0) {
                        status = DeviceStatus.DEVICE_STATUS_ON_LINE;
                        cameraManager.EventPro((int)camHandler, status);
                    }
                    LogUtil.printLog("---------------DeviceAPI.Login() = "+status);
                    cameraManager.onCameraStatusChangeEvent(camHandler, status);
                    // Each login, successful or not, starts a new battery thread; the previous one
                    // is stopped by destoryCamera, which connectCamera calls before recreating.
                    batteryThread = new BatteryThread();
                    batteryThread.start();
                }
            });
            // Reports the status field as it stands when this line runs, while the login thread
            // reports its own result later.
            cameraManager.onCameraStatusChangeEvent(camHandler, status);
        } else {Log.e("SETTING STATUS","TO ERROR?!?!?");
            //创建失败
            status = DeviceStatus.DEVICE_STATUS_CREATE_ERR;
        }
        return camHandler;
    }



    private BatteryThread batteryThread = null;

    @Override
    public void destoryCamera() {
        if (null != mCameraHelper) {
            mCameraHelper.destoryCameraDecoder();
        }
        if (camHandler >= 0) {Log.e("DELETING DEVICE","THANKS!");
            DeviceAPI.DeleteDevice(camHandler);
        }Log.e("DELETING DEVICE","THANKS! 2");
        if(batteryThread != null) {
            batteryThread.stopThread();
        }
    }

    @Override
    public void connectCamera() {
        // Both connecting and online leave the device alone; any other status, such as offline or
        // a create error, rebuilds it with the same manager.
        if (status == DeviceStatus.DEVICE_STATUS_CONNECTING) {
            return;
        }
        if (status != DeviceStatus.DEVICE_STATUS_ON_LINE) {
            destoryCamera();
            createCamera(getCameraManager());
        }
    }

    @Override
    public void GetCameraParam(int command) {
        // Only this overload is gated on being online; the string overload and both setters always
        // forward.
        if (status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
            DeviceAPI.GetCameraParam(camHandler, command);
        }
    }

    @Override
    public void GetCameraParam(int command, String in_param) {
        DeviceAPI.GetCameraParam(camHandler, command, in_param);
    }

    @Override
    public void SetCameraParam(int command, String in_param) {
        DeviceAPI.SetCameraParam(camHandler, command, in_param);
    }

    @Override
    public void SetCameraParam(int command, int param) {
        try {
            //创建一个json对象
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("param", command);
            jsonObject.put("value", param);
            //调用底层接口
            DeviceAPI.SetCameraParam(camHandler, ParamNewKey.BA_CGI_CAM_CONTROL, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ControlCameraPTZ(int command) {
        try {
            //创建一个json对象
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", command);
            jsonObject.put("onestep", 1);
            //调用底层接口
            DeviceAPI.SetCameraParam(camHandler, ParamNewKey.BA_CGI_DECODER_CONTROL, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int playStream(int quality) {
        int os_ret = DeviceAPI.OpenStream(camHandler, 10, quality);
        LogUtil.printLog("DeviceAPI.OpenStream：nRet" + os_ret);
        if (os_ret >= 0) {
            setPlaying(true);
        }
        return os_ret;
    }

    @Override
    public void closeStream() {
        // Guarded by the playing flag, so a second call does nothing; the decoder is destroyed
        // only after the stream is closed.
        if (isPlaying()) {
            setPlaying(false);
            DeviceAPI.CloseStream(camHandler);
            LogUtil.printLog("DeviceAPI.CloseStream");
            if (null != mCameraHelper) {
                mCameraHelper.destoryCameraDecoder();
            }
        }
    }

    @Override
    public void setStreamCallBack(Object o, int sufaceViewIndex) {
        if (null != mCameraHelper) {
            mCameraHelper.setRender(o);
        }
    }

    @Override
    public void setPlayBackStreamCallBack(Object o) {
        if (null != mCameraHelper) {
            mCameraHelper.setRender(o);
        }
    }

    @Override
    public void OpenSound() {
        //不论打开哪路视频，声音都要开
        DeviceAPI.OpenSound(camHandler, 1);
    }

    @Override
    public void CloseSound() {
        DeviceAPI.CloseSound(camHandler);
    }

    @Override
    public void startRecordVideo(String fileName, String cameraName, int devType, int videoType) {
        // Only the file name is used; the camera name, device type and video type are ignored.
        if (null != mCameraHelper) {
            mCameraHelper.initRecord(fileName, 0);
        }
    }

    @Override
    public void stopRecordVideo(String cameraName) {
        if (null != mCameraHelper) {
            mCameraHelper.unInitRecord();
        }
    }

    @Override
    public void OpenPlayBack(String fileName, String fileTime) {

        // The time string goes to the device to choose what to play, while the file name goes to
        // the helper as the recording target.
        DeviceAPI.OpenPlayBack(camHandler, fileTime, 0);
        if (null != mCameraHelper) {
            mCameraHelper.initRecord(fileName, 0);
        }
    }

    @Override
    public void OpenPlayBackByTime(String dateTime, int timeStamp) {
        DeviceAPI.OpenPlayBackByTime(camHandler, timeStamp);
        if (null != mCameraHelper) {
            mCameraHelper.initRecord(dateTime, 0);
        }
    }

    @Override
    public void ClosePlayBack(String dateTime) {
        // The device-side close happens only while online, but the helper recording and the
        // loading flag are reset in every case.
        if (status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
            DeviceAPI.ClosePlayBack(camHandler);
        }
        if (null != mCameraHelper) {
            mCameraHelper.unInitRecord();
        }
        setbRecordLoading(false);
    }


    @Override
    public void OpenTalk() {
        DeviceAPI.OpenTalk(camHandler);
    }

    @Override
    public void CloseTalk() {
        DeviceAPI.CloseTalk(camHandler);
    }

    /**
     * Output buffer shared by every SendTalkData call; the coder writes nRet bytes into it and
     * only those bytes are sent.
     */
    byte[] buffer = new byte[256];

    //对讲发送音频数据
    @Override
    public void SendTalkData(byte[] pDataBuf, int nDataLen) {
        try {
            int nRet = 0;
            Adpcm adpcm = Adpcm.getInstance();
            nRet = adpcm.adpcm_coder(pDataBuf, nDataLen, buffer);
            if (nRet > 0) {
                DeviceAPI.SendTalkData(camHandler, buffer, nRet);
            } else {
                // When the coder yields no bytes nothing is sent and the calling thread pauses
                // briefly instead.
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int TransmitFile(int export_handle, String in_local_path, String in_remote_path) {
        // Uses the handle passed in rather than this camera's own handle.
        return DeviceAPI.TransmitFile(export_handle, in_local_path, in_remote_path);
    }

    @Override
    public void getTfVideoList(int startYear, int startMonth, int startDay,
                               int endYear, int endMonth, int endDay) {
        try {
            JSONObject jsonObject = new JSONObject();
            //使用String.format优雅解决出现个位和两位的问题
            String startTime = String.format("%d-%02d-%02d 00:00:00", startYear, startMonth, startDay);
            String endTime = String.format("%d-%02d-%02d 23:59:59", endYear, endMonth, endDay);
            //构造SimpleDateFormat
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //格式化字符串
            Date startData = ft.parse(startTime);
            Date endData = ft.parse(endTime);

            jsonObject.put("start_date", startData.getTime() / 1000);
            jsonObject.put("end_date", endData.getTime() / 1000);
            GetCameraParam(ParamNewKey.BA_CGI_GET_RECORD_FILE, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTfVideoList(long timestamp, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", timestamp);
            // Type 0 asks for a day listing and type 1 for a month listing; any other type sends
            // no request.
            switch (type) {
                case 0:
                    GetCameraParam(ParamNewKey.BA_CGI_GET_PB_DAY, jsonObject.toString());
                    break;
                case 1:
                    GetCameraParam(ParamNewKey.BA_CGI_GET_PB_MONTH, jsonObject.toString());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The limit comes from openTfRecord and the running total grows in onRecordFinish;
     * closeTfRecord resets both to zero.
     */
    long maxRecordFileSize = 0;
    long recordFileSize = 0;


    @Override
    public void openTfRecord(String title, int destroyon, long maxRecordFileSize) {
        this.maxRecordFileSize = maxRecordFileSize;
        recordFileSize = 0;
        DeviceAPI.OpenPlayBack(camHandler, title, destroyon);
        setTfPlayBack(true);
    }

    @Override
    public void openTfRecordByTime(int second) {
        // Resets the running total but keeps whatever limit was last set; after closeTfRecord that
        // limit is 0, so the first finish event is reported at once.
        this.recordFileSize = 0;
        DeviceAPI.OpenPlayBackByTime(camHandler, second);
        setTfPlayBack(true);
    }

    @Override
    public void closeTfRecord(String title) {
        // Cleanup runs only when a TF playback was open, but the flag is cleared in every case.
        if (isTfPlayBack()) {
            maxRecordFileSize=0;
            recordFileSize=0;
            DeviceAPI.ClosePlayBack(camHandler);
            setPlayBackStreamCallBack(null);
        }
        setTfPlayBack(false);
    }

    @Override
    public void setRecordCallBack(Object o) {
        setPlayBackStreamCallBack(o);
    }

    public void RealDataCallBack(int sessionId, int frameType, byte[] data, int nLen) {
        // frameType is not used; all live frames go to the helper's player, while PlayBackCallBack
        // feeds its replayer.
        if (null != mCameraHelper) {
            mCameraHelper.Audio_Video_Player(sessionId, data, nLen);
        }
    }


    public void PlayBackCallBack(int sessionId, int frameType, byte[] data, int nLen) {
        if (null != mCameraHelper) {
            mCameraHelper.Audio_Video_rePlayer(sessionId, data, nLen);
        }
    }

    @Override
    public void onRecordProgressEvent(int handle, int dataSize) {
        if (null != cameraManager) {
            cameraManager.RecordProgressEvent(handle, dataSize);
        }
    }

    @Override
    public void onRecordLoading(int handle, int duration, int dno) {
        if (null != cameraManager) {
            cameraManager.onRecordLoading(handle, duration, dno);
        }
    }

    @Override
    public void onRecordFinish(int handle, int size) {
        if (null != cameraManager) {
            // Sizes accumulate across events; with a limit of 1000, finishes of 400 and 700 reach
            // 1100 on the second event, which is reported, and later events are reported too since
            // the total stays at or above the limit.
            recordFileSize+=size;
            if(recordFileSize>=maxRecordFileSize) {
                cameraManager.onRecordFinish(handle);
            }
        }
    }

    @Override
    public void getBatterStatusFor60s() {
        CameraBean bean = getCameraBean();
        if (bean != null) {
            if (bean.checkBattery()) {
                if (status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
                    GetCameraParam(ParamNewKey.BA_CGI_GET_STATUS);
                }
            }
        }
    }

    /**
     * bRunning is volatile so that stopThread, called from another thread, is seen by the loop.
     */
    class BatteryThread extends Thread { volatile boolean bRunning = true;
        public void run() {
            while (bRunning) {
                try {
                    // The loop sleeps first, so the first check comes 60 s after start. stopThread
                    // interrupts the sleep, and the loop ends without another check.
                    this.sleep(60 * 1000);
                    getBatterStatusFor60s();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }void stopThread() { bRunning = false; interrupt();}
    }

    @Override
    public void checkICCID_LPFlow(String iccid, RequestCallback requestCallback) {
        // An empty ICCID fails through the callback without any request being made.
        if (!"".equals(iccid)) {
            String baseUrl = "https://api.card-service.example/v1/card?";
            // The query is built as the base address plus cNo and token parameters, and getJson
            // receives both the base address and the full query string.
            StringBuilder params = new StringBuilder(baseUrl);
            params.append("cNo=" + iccid);
            params.append("&token=" + "YOUR_API_TOKEN");
            HttpUtil.getInstance().getJson(baseUrl, params.toString(), requestCallback);
        } else {
            requestCallback.onFailure("iccid is error");
        }
    }

    public void rechage() {
    }
}
