/*
 * Drives Wi-Fi setup over the camera's access point for one camera. It creates or adopts a camera,
 * requests its Wi-Fi settings and network list, and sends new Wi-Fi settings. Parameter results
 * reach the view only when the event's handle matches the remembered camera.
 */
package com.camera.presenter;

import android.util.Log;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.Camera;
import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.camera.view.ICameraAPConfigView;

public class CameraAPConfigPresenter extends BasePresenter<ICameraAPConfigView> {

    private BCamera camera;

    /**
     * Builds a camera from the ID with fixed login values, remembers it, and adds it to the
     * manager off the calling thread.
     */
    public void connectCam(String camId) {
        camera = new Camera();
        CameraBean bean = new CameraBean();
        bean.setDevID(camId);
        bean.setUsername("admin");
        bean.setPassword("admin");
        camera.setCameraBean(bean);
        Log.e("ADD CAMERA","13");
        addCamera(camera);
    }

    public void addCamera(final BCamera camera) {
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("ADD CAMERA","14");
                cameraManager.addCamera(camera);
            }
        });
    }

    public void getWifiStatus(BCamera camera) {
        if(camera == null)
            return;
        // Remembering this camera makes later setWifiParam calls and both event filters target it,
        // replacing any camera set by connectCam.
        this.camera = camera;
        camera.GetCameraParam(ParamNewKey.GET_CGI_WIFI_PARAM_KEY);
        camera.GetCameraParam(ParamNewKey.GET_CGI_WIFI_LIST_PARAM_KEY);
    }

    public void setWifiParam(String param) {
        BCamera camera = this.camera;
        if(camera == null)
            return;
        camera.SetCameraParam(ParamNewKey.SET_CGI_WIFI_PARAM_KEY, param);
    }

    @Override
    public void onSetParamsEvent(long deviceHandler, long cfgType, int result) {
        BCamera camera = this.camera;
        // Results for any other device are dropped by comparing handles, so only the remembered
        // camera's events reach the view.
        if(camera == null || camera.getCamHandler() != deviceHandler)
            return;
        if(getIView() == null)
            return;
        getIView().onSetParamResult(result);
    }

    @Override
    public void onGetParamsEvent(long deviceHandler, long cfgType, String result) {
        BCamera camera = this.camera;
        if(camera == null || camera.getCamHandler() != deviceHandler)
            return;
        if(getIView() == null)
            return;
        getIView().onGetParamResult(cfgType, result);
    }

    @Override
    public void onDestory() {

    }
}
