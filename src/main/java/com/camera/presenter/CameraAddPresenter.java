/*
 * Finds cameras on the local network and adds them. The manager's search callback posts each
 * camera it finds to a Handler. The Handler wraps it in a search result marked with whether it is
 * already stored, then passes it to the view. onDestory tears the search environment down on a new
 * thread.
 */
package com.camera.presenter;

import android.os.Handler;
import android.os.Message;

import com.renretia.api.DeviceAPI;
import com.renretia.camManager.BCamera;
import com.renretia.camManager.Camera;
import com.renretia.camManager.CameraBean;
import com.renretia.util.LogUtil;
import com.camera.bean.SearchBean;
import com.camera.view.ICameraAddView;

public class CameraAddPresenter extends BasePresenter<ICameraAddView> {

    /**
     * The Handler binds to the looper of the thread that constructs the presenter, so view
     * callbacks run there; what 0 expects a ready SearchBean and what 1 a raw CameraBean.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                SearchBean bean = (SearchBean) msg.obj;
                if(bean == null)
                    return;
                if(getIView() == null)
                    return;
                getIView().onSearchCallback(bean);
            }else if(msg.what == 1) {
                CameraBean camera = (CameraBean) msg.obj;
                BCamera addCamera = new Camera();
                addCamera.setCameraBean(camera);
                SearchBean bean = new SearchBean();
                bean.setCamera(addCamera);
                bean.setAdd(cameraManager.isExistCam(camera.getDevID()));
                LogUtil.printLog("onSerchEvent  -->camID=="+camera.getDevID() + " , and add == " + bean.isAdd());
                if(getIView()!=null)
                    getIView().onSearchCallback(bean);
            }
        };
    };


    public void initSerachCamera() {
        cameraManager.InitSearchEnv();
    }

    /**
     * Results arrive asynchronously through onSerchEvent, not as a return value.
     */
    public void searchCamera() {
        LogUtil.printLog("+++++++++++++局域网搜索发送请求+++++++++++++++++++");
        DeviceAPI.SearchDevice();
    }

    public void addCamera(final BCamera camera) {
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cameraManager.addCamera(camera);
            }
        });
    }

    @Override
    public void onDestory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cameraManager.unInitSearchEnv();
            }
        }).start();
        // Nulling the handler makes later onSerchEvent calls return early instead of posting to a
        // view being torn down.
        mHandler = null;
    }

    @Override
    public void onSerchEvent(CameraBean  camera) {
        try {
            if(mHandler == null)
                return;
            Message mes = mHandler.obtainMessage(1, camera);
            mHandler.sendMessage(mes);
        }catch (Exception e){e.printStackTrace();}
    }
}
