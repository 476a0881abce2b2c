/*
 * Forwards settings-screen requests to one BCamera held in `camera`, and routes the camera's
 * asynchronous replies back to the attached view. One initPresenter overload builds and connects a
 * new Camera from an id and password, and the other looks up an existing one through the inherited
 * cameraManager. Get and set methods only send a key with GetCameraParam or SetCameraParam and
 * return nothing. Replies arrive later through onGetParamsEvent and onSetParamsEvent, which drop
 * events for other handles and pass the rest to getIView(). Most methods do nothing until `camera`
 * is set, and editCamera and a successful user change run on poolExecutor and end by destroying
 * and recreating the camera.
 */
package com.camera.presenter;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.Camera;
import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.util.LogUtil;
import com.camera.component.ShaderRender;
import com.camera.view.ICameraSettingView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 设置界面
 */
public class CameraSettingPresenter extends BasePresenter<ICameraSettingView> {


    /**
     * Filled only by onGetParamsEvent when a GET_CGI_NETWORK_PARAM_KEY reply arrives; that reply
     * is parsed into this field instead of being passed to the view.
     */
    private JSONObject netObj;
    private int status;


    /**
     * The device every request goes to; it is null until an initPresenter overload sets it, and
     * most methods below return early while it is null.
     */
    private BCamera camera;


    public CameraSettingPresenter() {
    }

    @Override
    public void onDestory() {

    }

    /**
     * Builds a new Camera rather than taking one from cameraManager. The handle, status, manager
     * and credentials bean are all set before connectCamera is called last. The username is fixed
     * and only the password comes from the caller.
     */
    public void initPresenter(String devId, String devPass) {
        camera = new Camera();
        CameraBean cameraBean = new CameraBean();
        cameraBean.setDevID(devId);
        cameraBean.setUsername("admin");
        cameraBean.setPassword(devPass);
        camera.setCamHandler(-1);
        camera.setStatus(2);
        camera.setCameraManager(cameraManager);
        camera.setCameraBean(cameraBean);
        camera.connectCamera();
    }

    /**
     * If cameraManager has no camera for devId, `camera` stays null and later requests do nothing.
     * The view is asked to show the camera only when one is found and a view is attached.
     */
    public void initPresenter(String devId) {
        camera = cameraManager.getCamera(devId);
        if (camera != null && getIView() != null)
            getIView().onShowEditCamInfo(camera);
    }

    /**
     * Both requests are fire-and-forget; status and run time come back separately through
     * onGetParamsEvent.
     */
    public void getCameraInfo() {
        if (camera != null) {
            camera.GetCameraParam(ParamNewKey.BA_CGI_GET_STATUS);
            camera.GetCameraParam(ParamNewKey.BA_CGI_GET_IPC_RUN_TIME);

        }
    }

    public void getUserInfo() {
        if (camera != null) {
            // BA_CGI_GET_PARAMS is the same key used by getWifiStatus, getAlarmParam,
            // getCameraTime and getCameraMail, so the view must tell these replies apart from
            // their values.
            camera.GetCameraParam(ParamNewKey.BA_CGI_GET_PARAMS);
        }
    }

    /**
     * The local bean gets the new credentials before the request is sent, so it holds them even if
     * the device rejects the change. onSetParamsEvent handles the BA_CGI_SET_USER reply, and
     * resultStr is sent as the payload unchanged.
     */
    public void setUserInfo(String userName, String password, String resultStr) {
        if (camera != null) {
            camera.getCameraBean().setUsername(userName);
            camera.getCameraBean().setPassword(password);
            camera.SetCameraParam(ParamNewKey.BA_CGI_SET_USER, resultStr);
        }
    }

    /**
     * Works on the camera passed in, not the field. The body runs on poolExecutor so its sleeps do
     * not block the caller.
     */
    public void editCamera(final BCamera camera, final boolean isCreate) {
        if (camera == null)
            return;
        LogUtil.printLog("isCreate====" + isCreate);
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only when the status is 1 is the alias from the bean's device name pushed and a
                // snapshot requested, with a 500 ms pause after each request.
                if (camera.getStatus() == 1) {
                    JSONObject devAlarmStatus = new JSONObject();

                    try {
                        devAlarmStatus.put("alias", camera.getCameraBean().getDevName());
                        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_ALIAS, devAlarmStatus.toString());
                        Thread.sleep(500);
                        camera.GetCameraParam(ParamNewKey.BA_CGI_SET_SNAPSHOT);
                        Thread.sleep(500);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the status branch ran, and also after a caught JSON or
                // interrupt exception.
                cameraManager.updateCamera(camera);

                // With isCreate the camera is torn down and rebuilt against cameraManager after it
                // has been saved.
                if (isCreate) {
                    camera.destoryCamera();
                    camera.createCamera(cameraManager);
                }

            }
        });
    }


    public void getWifiStatus() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_PARAMS);
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_WIFISCAN);
    }

    public void setWifiParam(String wifiParam) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_WIFI, wifiParam);
    }

    public void getAlarmParam() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_PARAMS);
    }

    public void getAlarmTimeParam() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_ALARM_TIME);
    }

    public void setAlarmTimeParam(String param) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_ALARM_TIME, param);
    }

    public void setAlarmParam(String param) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_ALARM, param);
    }

    public void getSdCardParam() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_RECORD);
    }

    public void setSdCardParam(String param) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_RECORDSCH, param);
    }


    public void getRecordTimeParam() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_RECORD_TIME);
    }

    public void setRecordTimeParam(String param) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_RECORD_TIME, param);
    }

    public void formartSdcard() {
        if (camera == null)
            return;
        // The format command carries an empty payload.
        camera.SetCameraParam(ParamNewKey.BA_CGI_FORMAT_SD, "");
    }

    public void getCameraTime() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_PARAMS);
    }

    public void setCameraTime(String param) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_DATE, param);
    }

    public void getCameraMail() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_PARAMS);
    }

    public void setCameraMail(String param) {

        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_MAIL, param);

    }

    public void getLanParam() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_VOICE_LANGUAGE);
    }

    public void setLanParam(String param) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_VOICE_LANGUAGE, param);
    }

    public void getLedParam() {
        if (camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_LED);
    }

    public void setLedParam(String param) {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.BA_CGI_SET_LED, param);
    }


    public void getAlarm433List() {
        if (camera == null)
            return;
        // The three 433 methods use bare numeric keys instead of ParamNewKey constants; their
        // replies reach the view through the event handlers under these same numbers.
        camera.GetCameraParam(24767);
    }


    public void setAlarm433MatchCode(String code) {
        if (camera == null)
            return;
        camera.SetCameraParam(24765, code);
    }

    public void setAlarm433Param(String json) {
        if (camera == null)
            return;
        camera.SetCameraParam(24766, json);
    }


    /**
     * The render view is registered as the stream callback before playback starts, and frames
     * continue until stopStream closes the stream.
     */
    public void playStream(ShaderRender view) {
        if (camera == null)
            return;
        camera.setStreamCallBack(view, 0);
        camera.playStream(1);
    }


    public void stopStream() {
        if (camera == null)
            return;
        camera.closeStream();
    }

    public void ControlCameraPTZ(int value) {
        if (camera == null)
            return;
        camera.ControlCameraPTZ(value);
    }

    /**
     * paramId selects the step. The firmware key transmits the file at path, with version, over
     * the camera's handle cast to int. The confirm key sends version as the payload, and any other
     * paramId is ignored.
     */
    public void setUpdataParam(int paramId, String version, String path) {
        if (camera == null)
            return;
        if (paramId == ParamNewKey.BA_CGI_P2P_UPGRADE_FIRMWARE) {
            camera.TransmitFile((int)camera.getCamHandler(), version, path);
        } else if (paramId == ParamNewKey.BA_CGI_P2P_UPGRADE_CONFIRM) {
            camera.SetCameraParam(ParamNewKey.BA_CGI_P2P_UPGRADE_CONFIRM, version);
        }
    }

    /**
     * Events for other handles are dropped. Replies to keys other than BA_CGI_SET_USER only go to
     * the view.
     */
    @Override
    public void onSetParamsEvent(long camHandle, long paramId, int values) {
        if (camera == null)
            return;

        if (camHandle == camera.getCamHandler()) {
            if (paramId == ParamNewKey.BA_CGI_SET_USER) {
                if (getIView() != null)
                    getIView().onSetParamResult(paramId, values);
                // Only a value of 1 saves the camera, which now holds the credentials set in
                // setUserInfo, and schedules the rebuild; any other value is only reported.
                if (values == 1) {
                    cameraManager.updateCamera(camera);
                    poolExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            int i = 0;
                            // The first pass sleeps 1000 ms, sets i to 1, calls SDKEventCallBack
                            // with the handle and 0, rebuilds the camera and breaks. An interrupt
                            // escapes the sleep before i++, so the loop simply sleeps again.
                            while (true) {
                                try {
                                    Thread.sleep(1000);
                                    i++;
                                    cameraManager.SDKEventCallBack((int)camera.getCamHandler(), 0);
                                    if (i == 1) {
                                        camera.destoryCamera();
                                        camera.createCamera(cameraManager);
                                        break;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else {
                if (getIView() != null)
                    getIView().onSetParamResult(paramId, values);
            }

        }
    }

    /**
     * Replies for other handles are dropped. Invalid network JSON is logged and netObj keeps its
     * previous value, and every other key goes to the view as the raw string.
     */
    @Override
    public void onGetParamsEvent(long camHandle, long paramId, String values) {
        if (camera == null)
            return;

        if (camHandle == camera.getCamHandler()) {
            if (paramId == ParamNewKey.GET_CGI_NETWORK_PARAM_KEY) {
                try {
                    this.netObj = new JSONObject(values);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (getIView() != null)
                    getIView().onGetParamResult(paramId, values);
            }

        }
    }

    private void connectCamerea() {

    }

    /***
     * @return -- 获取设备类型
     */
    public int getDeviceType() {
        // Returns -1 when no camera is set; otherwise it reads the type from the bean.
        if (camera == null)
            return -1;
        else
            return camera.getCameraBean().getDeviceType();
    }


    public BCamera getCamera() {
        // Returns the field as is, so the result is null until an initPresenter overload has run.
        return camera == null ? null : camera;
    }

    /***
     * @return --根据固件版本判断是否为特定型号设备
     */
    public boolean checkhxd() {
        // Returns true only when the bean's firmware version contains one of the two listed
        // strings.
        if (getCamera() != null && getCamera().getCameraBean() != null) {
            String sysVer = getCamera().getCameraBean().getSysVer();
            if (sysVer.contains("10.7.2.0.30C") || sysVer.contains("20.7.2.0.30C")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null c is restarted even when no camera is set; otherwise the held camera is used.
     * Both paths send an empty payload.
     */
    public void reStartDevice(BCamera c) {
        if (c != null)
            c.SetCameraParam(ParamNewKey.SET_CGI_PARAM_START_DEV_KEY, "");
        else {
            if (camera == null)
                return;
            camera.SetCameraParam(ParamNewKey.SET_CGI_PARAM_START_DEV_KEY, "");
        }
    }


    public void reSetDevice() {
        if (camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.SET_CGI_PARAM_RESET_DEV_KEY, "");
    }
}
