/*
 * Keeps the camera list view current. It reloads, deletes and reconnects cameras through the
 * manager and asks connected cameras for snapshots. Camera events become Handler messages, so
 * status, snapshot, refresh and update notices reach the view on the Handler's thread. Snapshots
 * are decoded and stored in the shared image cache, keyed by device ID, before the view is told.
 * List-load and add events call the view directly, on the thread that delivered them.
 */
package com.camera.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.camera.utils.ImageLoader;
import com.camera.view.ICameraListView;

import java.util.List;

public class CameraListPresenter extends BasePresenter<ICameraListView> {

    /**
     * Message codes for mHandler; each selects one view callback in handleMessage.
     */
    private static final int FRESH_STATUS = 0;
    private static final int FRESH_SNAPSHOT = 1;
    private static final int FRESH_REFRESH = 2;
    private static final int FRESH_UPDATE = 3;
    /**
     * True only while freshConnectCamera() iterates the list, so a re-entrant call made during
     * that loop returns at once.
     */
    boolean bFreshConnectCamera = false;
    private ImageLoader imageLoader;

    public CameraListPresenter() {
        imageLoader = ImageLoader.getInstance();
    }

    public void freshConnectCamera() {

        if(bFreshConnectCamera)
            return;

        try {
            bFreshConnectCamera = true;
            if(cameraManager.getCameraList().size() > 0) {
                // The refresh-complete notice fires after a fixed 2000 ms rather than when the
                // cameras report back; with an empty list it is never sent.
                mHandler.sendEmptyMessageDelayed(FRESH_REFRESH, 2000);

                for(BCamera camera : cameraManager.getCameraList()) {
                    freshConnectCamera(camera);
                }

            }
        }catch (Exception e) {e.printStackTrace();}
        bFreshConnectCamera = false;
    }

    public void freshConnectCamera(BCamera camera) {
        // Status 0 is left alone, status 1 gets a snapshot request only if it lacks one, and any
        // other status triggers a reconnect.
        if(camera.getStatus() == 0) {
            return;
        }
        if(camera.getStatus() == 1) {
            if(!camera.isSnapshot())
                camera.GetCameraParam(ParamNewKey.BA_CGI_SET_SNAPSHOT);
        }else {
            camera.connectCamera();
        }
    }

    public void getSnapshot(BCamera camera) {
        if(camera == null)
            return;
        if(!camera.isSnapshot())
            camera.GetCameraParam(ParamNewKey.BA_CGI_SET_SNAPSHOT);
    }

    public void loadCameraList(){
        getIView().loadCameraList(cameraManager.getCameraList());
    }

    public void deleteCamera(final BCamera camera, final IDeleteCameraResult deleteCameraResult) {

        // The camera is destroyed at once on the caller's thread. Only the manager removal runs on
        // the pool, and the result callback runs on that pool thread.
        camera.destoryCamera();
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(cameraManager.deleteCamera(camera)) {
                    deleteCameraResult.onSuccess();
                }else
                    deleteCameraResult.onFail();
            }
        });
    }

    public void setAlarm433Param(BCamera camera, String param) {
        if(camera == null)
            return;
        camera.SetCameraParam(24766, param);
    }

    public void reloadCameraList() {
        cameraManager.reloadCamList();
    }

    public void clearFCMToken(BCamera camera) {
        if(camera == null)
            return;
        camera.GetCameraParam(ParamNewKey.BA_CGI_FCM_DELETE);
    }

    @Override
    public void onDestory() {
        mHandler = null;
    }

    /**
     * The view is checked before the message code, so messages still queued after unBindView
     * cleared it are discarded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(getIView() == null)
                return;
            if(msg.what == FRESH_STATUS) {
                int status = msg.arg1;
                long cameraHandle = (Long) msg.obj;
                getIView().cameraStatusChange(cameraHandle, status);
            }else if(msg.what == FRESH_SNAPSHOT) {
                long cameraHandle = (Long) msg.obj;
                getIView().cameraSnapShot(cameraHandle, true);
            }else if(msg.what == FRESH_REFRESH) {
                getIView().freshComplete();
            }else if(msg.what == FRESH_UPDATE) {
                BCamera camera = (BCamera) msg.obj;
                getIView().onCameraUpdateComplete(camera);
            }
        }
    };


    @Override
    public void onCameraStatusChangeEvent(long cameraHandle, int status) {
        // The status goes in both arg1 and arg2, but only arg1 is read. The handle is boxed to
        // Long in obj. After onDestory, while unBindView has not yet unregistered, the event is
        // dropped.
        if(mHandler == null)
            return;
        Message msg = mHandler.obtainMessage(FRESH_STATUS, status, status, cameraHandle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCameraSnapShotEvent(long cameraHandle, byte[] snapshotData, int dataLen) {
        BCamera camera = cameraManager.getCamera(cameraHandle);
        if(camera == null)
            return;
        try {
            Log.e("GOT SNAPSHOT","THANKS THANKS!");
            Bitmap bitmap = BitmapFactory.decodeByteArray(snapshotData, 0, dataLen);
            // The flag is set before the bitmap is cached and the view notified, so getSnapshot
            // and freshConnectCamera stop requesting a snapshot for this camera.
            camera.setSnapshot(true);
            imageLoader.putImage(camera.getCameraBean().getDevID(), bitmap);
            Message msg = mHandler.obtainMessage(FRESH_SNAPSHOT, cameraHandle);
            mHandler.sendMessage(msg);
        }catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onCameraLoadFinishEvent(List<BCamera> cameras) {
        if(getIView() == null)
            return;
        getIView().loadCameraList(cameras);
    }

    @Override
    public void onCameraAddEvent(BCamera camera) {
        if(getIView() == null)
            return;
        getIView().onCameraAddComplete(camera);
    }

    @Override
    public void onCameraUpdateEvent(BCamera camera) {
        if(mHandler == null)
            return;
        Message msg = mHandler.obtainMessage(FRESH_UPDATE, camera);
        mHandler.sendMessage(msg);
    }

    /**
     * Callback for deleteCamera. Exactly one of the two methods is called, from a pool thread, and
     * their return values are ignored.
     */
    public interface IDeleteCameraResult {
        boolean onSuccess();

        boolean onFail();
    }
}
