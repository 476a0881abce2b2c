/*
 * Plays a recording stored on a camera's TF card into a render view. An init method resolves the
 * camera, starts its audio player and registers the view for decoded frames. It then opens the
 * recording either by file name and position or, when the name is an empty string, by time.
 * Position and status callbacks are filtered by camera handle and forwarded to the view, and
 * status 1 asks the view to resume the stored file path. onDestory closes the stored file and
 * releases audio.
 */
package com.camera.presenter;

import com.renretia.camManager.BCamera;
import com.renretia.util.LogUtil;
import com.camera.bean.Contants;
import com.camera.component.QJShareRender;
import com.camera.component.ShaderRender;
import com.camera.view.ICameraPlayTfVideoView;

public class CameraPlayTfVideoPresenter extends BasePresenter<ICameraPlayTfVideoView> {

    private static final int AUDIO_BUFFER_START_CODE = 0xFF00FF;

    private BCamera camera;

    private boolean isPlayAudia = false;

    private String filePath;

    /**
     * Opens fileName with position 0; the view is registered here and again inside playTfRecord.
     */
    public void initPresenter(String did, ShaderRender surfaceView, String fileName, int progress) {
        isPlayAudia = false;
        camera = cameraManager.getCamera(did);

        if (camera == null) {
            return;
        }

        camera.getCameraDecoder().initAudioPlayer();
        camera.setRecordCallBack(surfaceView);
        playTfRecord(surfaceView, fileName, 0, progress);
    }

    /**
     * 初始化
     *
     * @param did
     * @param surfaceView
     * @param fileName    当fileName为空时，通过时间戳播放
     * @param time
     * @param progress
     */
    public void initPresenter(String did, ShaderRender surfaceView, String fileName, int time, long progress) {
        // Only an empty string selects time-based playback; any other name, including null, goes
        // to playTfRecord.
        isPlayAudia = false;
        camera = cameraManager.getCamera(did);

        if (camera == null) {
            return;
        }

        camera.getCameraDecoder().initAudioPlayer();
        camera.setRecordCallBack(surfaceView);

        if("".equals(fileName)){
            playTfRecordByTime(surfaceView,time);
            return;
        }

        playTfRecord(surfaceView, fileName, time, progress);
    }

    public void initQJPresenter(String did, QJShareRender surfaceView, String fileName) {
        camera = cameraManager.getCamera(did);

        if (camera == null) {
            return;
        }

        camera.getCameraDecoder().initAudioPlayer();
        camera.setRecordCallBack(surfaceView);
        // Passing null keeps the panorama view registered just above as the record callback.
        playTfRecord(null, fileName, 0, 0);
    }

    public void setIsPlayAudio(boolean isPlayAudia) {
        this.isPlayAudia = isPlayAudia;
    }

    public void stopTfRecord(String fileName) {

        if (camera == null) {
            return;
        }

        LogUtil.printLog("------------stopTfRecord fileName == " + fileName);

        camera.closeTfRecord(fileName);
    }

    /**
     * Stores fileName so status recovery and onDestory reuse it; a null callback leaves the
     * current record callback in place.
     */
    public void playTfRecord(Object callBack, String fileName, int tmpInt, long progress) {

        if (camera == null) {
            return;
        }

        this.filePath = fileName;
        if (callBack != null) {
            camera.setRecordCallBack(callBack);
        }
        camera.openTfRecord(fileName, tmpInt, progress);
    }
    /**
     * The time value is passed to the camera unchanged, and filePath keeps its previous value.
     */
    public void playTfRecordByTime(Object callBack,  int time) {

        if (camera == null) {
            return;
        }

        if (callBack != null) {
            camera.setRecordCallBack(callBack);
        }
        camera.openTfRecordByTime(time);
    }

    /**
     * Seeks by reopening: it closes the recording, waits 600 ms, then opens it at pos. This runs
     * on a pool thread so the caller is not blocked by the wait.
     */
    public void playTfPos(final String fileName, final int pos, final int progress) {
        if (camera == null) {
            return;
        }
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                camera.closeTfRecord(fileName);
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                camera.openTfRecord(fileName, pos, progress);
            }
        });
    }

    public void stopPlayAudio() {
        if (camera != null) {
            camera.getCameraDecoder().unInitAudioPlayer();
        }
    }

    /**
     * audio data
     *
     * @param camHandle
     * @param bytes
     * @param i
     */
    @Override
    public void onAudioDataEvent(long camHandle, byte[] bytes, int i) {
    }

    /**视颍解码后的回调，由底层返回
     *
     * @param camHandler
     * @param playPos:视频回放的时间片
     */
    @Override
    public void onRecordPlayPos(long camHandler, int playPos) {
        // Positions from other camera handles are ignored; the rest go straight to the view.
        if (camera == null) {
            return;
        }

        if (camera.getCamHandler() != camHandler) {
            return;
        }
        if (getIView() != null) {
            getIView().playPos(playPos);
        }
    }

    /**状态回调，由底层实时返回
     *
     * @param camHandler
     * @param status:设备的状态，在线，离线，还是密码错误
     */
    @Override
    public void onCameraStatusChangeEvent(final long camHandler, final int status) {
        if (camera == null) {
            return;
        }

        if (camera.getCamHandler() != camHandler) {
            return;
        }
        // The status is stored on the camera before the view is told.
        camera.setStatus(status);

        // Status 1 lets the view restart filePath; any other status becomes a readable message
        // from Contants and is shown.
        if (status == 1) {
            if (getIView() != null) {
                getIView().cameraOnlinePlay(camHandler, filePath);
            }
        } else {

            String did = camera.getCameraBean().getDevID();
            String username = camera.getCameraBean().getUsername();
            String onLineMsg = Contants.getOnlineStatusString(status, context);
            LogUtil.printLog("Play++++++++++++++++++++onLineMsg == " + onLineMsg + "did" + did + "user" + username);
            if (getIView() != null) {
                getIView().cameraOnLineStatusShow(onLineMsg);
            }
        }
    }


    @Override
    public void onDestory() {

        // Closes the recording last opened through playTfRecord and unloads the audio player.
        if (camera != null) {
            stopTfRecord(filePath);
            stopPlayAudio();
        }
    }

    @Override
    public void onRecordFinish(long camHandler) {
    }

}
