/*
 * Drives live camera viewing for an ICameraPlayView, either as one full-screen stream or as a grid
 * of four slots. It also handles snapshots, local recording, talk-back audio, and browsing and
 * downloading recordings stored on the camera's TF card. Cameras come from cameraManager by
 * handle; the presenter keeps a current camera that most actions use, plus four slot maps whose
 * device IDs are saved to preferences on destroy and reloaded by initData. Device work runs on
 * poolExecutor, while SDK callbacks such as status changes are posted through freshHandler so the
 * view is updated on that handler's thread. initCamera, called directly or through initCameraPlay,
 * must run first because it sets the current camera, the message store and the audio recorder, and
 * builds the slot list.
 */
package com.camera.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import au.com.fendavel.equineeyeandroid.Helpers.DatabaseHelper;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.camManager.MessageBean;
import com.renretia.db.MessageDao;
import com.renretia.util.LogUtil;
import com.renretia.util.PreferencesUtil;
import com.renretia.util.StringUtil;
import com.camera.bean.Contants;
import com.camera.component.ShaderRender;
import com.camera.decode.AvcUtils;
import com.camera.utils.CustomAudioRecorder;
import com.camera.utils.FileHelper;
import com.camera.view.ICameraPlayView;
import com.equineeye.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 视频播放界面处理实现类
 */
@SuppressWarnings("unchecked")
public class CameraPlayPresenter extends BasePresenter<ICameraPlayView> implements CustomAudioRecorder.AudioRecordResult {

    /**
     * Preferences key under which onDestory stores a JSON array of the device IDs held in the four
     * slots, and from which initData restores them.
     */
    private static final String CACHE_CAM = "cache_cam";
    /** 四分屏区域中保存监控的键 */
    private static final Long CAM_KEY = 1L;
    /*标记音频数据起始标记*/
    private static final int AUDIO_BUFFER_START_CODE=0x00ff00ff;
    public String version;
    /**
     * 是否处于四分屏播放
     */
    private boolean isFourView = false;
    /**
     * 四个视频播放界面的 播放Id
     */
    private List<Map<Long, BCamera>> fourCameraList = null;

    private CustomAudioRecorder audioRecorder = null;

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the thread that
     * created the presenter; SDK callbacks post here instead of calling the view from their own
     * threads. The view is skipped once it has been unbound.
     */
    private Handler freshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getIView() == null) {
                return;
            }
            // The message codes come from onCameraStatusChangeEvent. Code 0 carries status text in
            // obj and the slot position in arg2 (0 for full screen). Code 1 carries the handle in
            // obj. Code 2 carries the handle in obj and the slot position in arg2 for a camera
            // that reached status 1.
            if (msg.what == 0) {
                int canPlay = msg.arg2;
                String onLineMsg = (String) msg.obj;
                getIView().cameraOnLineStatusShow(onLineMsg, canPlay);

            }else if(msg.what==1){
                // For code 1, onCameraStatusChangeEvent fills both arg1 and arg2 with the status
                // value, so the argument delivered here as position is that status code.
                int position = msg.arg1;
                long id = (long) msg.obj;
                getIView().cameraStatusChange(id,position);


            } else if (msg.what == 2) {
                long id = (long) msg.obj;
                int position = msg.arg2;
                getIView().cameraOnlinePlay(id, position);
            }
        }
    };

    /**
     * The camera that single-camera actions (sound, talk, record, PTZ, parameters) act on.
     * playStream and showFullCamera reassign it, so after a four-slot refresh it points at the
     * last camera started.
     */
    private BCamera camera;
    /**
     * Set by initCamera; startRecord and startLoadRecord fetch the instance again, but savePicture
     * and stopRecord rely on it already being set.
     */
    private MessageDao messageDao;
    //======================录像分页数据===============================================
    private List<MessageBean> msgList = new ArrayList<>();
    /**
     * Counts TF records received for the current listing; onRecordFileList resets it to 0 once it
     * equals the total the device reported.
     */
    private int recordCount = 0;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Used by groupData to compare records by calendar day only, so two records on the same day
     * yield equal strings.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    //===================tf卡回放播放====================================

    private CameraPlayTfVideoPresenter mTFPresenter = null;
    /**
     * Path of the TF recording last handed to mTFPresenter, so onTfVideoPresenterDestroy and
     * stopTFRecord can stop that exact record.
     */
    private String RecordPath = null;

    public CameraPlayPresenter() {
    }

    /**
     * 初始化播放界面
     *
     * @param camHandler camHandler
     * @param renderer   renderer
     * @param mode       分辨率模式，-1 时使用 1
     */
    public void initCameraPlay(long camHandler, ShaderRender renderer, int mode) {
        // Creates the current camera on first use, applies the resolution mode and then starts the
        // full-screen stream (area 0), which also requests encoder parameters once streaming
        // starts.
        Log.e("CAMERA 2", " = Connected 5");
        if (camera == null) {
            Log.e("CAMERA 2", " = Connected 6");
            initCamera(camHandler);
        }
        Log.e("CAMERA 2", " = Connected 7");
        Log.e("CAMERA 2", " = Connected 8");
        // -1 means the caller has no stored mode, so mode 1 is used; for example a saved value of
        // -1 plays at mode 1, while 2 is kept as is.
        if(mode == -1){
            mode = 1;
        }
        Log.e("CAMERA 2", " = Connected 9");
        camera.setResolution(mode);
        Log.e("CAMERA 2", " = Connected 10");
        //建立视频流 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
        playStream(camHandler, renderer, mode, 0);
    }

    public void initCamera(long camHandler) {

        Log.e("init camera", "1");
        // Sets the current camera, the message store and a recorder that reports captured audio
        // back through AudioRecordData, then gives the view the full camera list.
        camera = cameraManager.getCamera(camHandler);
        Log.e("init camera", "2");
        messageDao = MessageDao.getInstance(context);
        Log.e("init camera", "3");
        audioRecorder = new CustomAudioRecorder(this);
        Log.e("init camera", "4");

        if (getIView() != null) {
            Log.e("init camera", "44");
        }
        getIView().cameraLoadComplete(cameraManager.getCameraList());
        Log.e("init camera", "5");
        // Slot data is rebuilt on a pool thread, so fourCameraList may still be null or partly
        // filled for a short time after this returns; the four-slot methods index it directly and
        // must not be called before it is ready.
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.e("init camera", "6");
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 初始化四分屏数据
     *
     * @throws JSONException
     */
    private void initData() throws JSONException {
        // Builds exactly four slot maps, each either empty (a free slot) or holding one camera
        // under CAM_KEY; a slot's list index plus one is the position used throughout. If the
        // cached JSON is malformed, the exception leaves this list empty, with no slots at all.
        fourCameraList = new ArrayList<>();
        String data = PreferencesUtil.getString(context, CameraPlayPresenter.CACHE_CAM, "");
        if (StringUtil.isEmpty(data) == false) {
            JSONArray json = new JSONArray(data);
            int length = json.length();
            // At most the first four cached IDs are read; for example a cached array of six IDs
            // restores only the first four.
            if (length >= 4) {
                length = 4;
            }
            for (int i = 0; i < length; i++) {
                String camID = json.getString(i);
                LogUtil.printLog(" +++++++++load camID == " + camID);
                BCamera camera = cameraManager.getCamera(camID);
                if (camera != null) {
                    // Each restored camera gets a sort time one millisecond later than the one
                    // before it, so putCameraForPosition treats the first cached slot as the
                    // oldest. The 100 ms sleep spaces the entries out further.
                    long time = System.currentTimeMillis() + i;
                    camera.setSortTime(time);
                    Map<Long, BCamera> item = new HashMap<>();
                    item.put(CAM_KEY, camera);
                    if (fourCameraList != null) {
                        fourCameraList.add(item);
                    }
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Cached IDs with no matching camera are dropped, and empty maps pad the list to four.
            // For example, if two IDs are cached and the second is unknown, the result is [camera,
            // empty, empty, empty].
            if (fourCameraList != null) {
                int position = 4 - fourCameraList.size();
                for (int i = 0; i < position; i++) {
                    Map<Long, BCamera> item = new HashMap<>();
                    if (fourCameraList != null) {
                        fourCameraList.add(item);
                    }
                }
            }

        } else {
            // With no cache, all four slots start empty.
            for (int i = 0; i < 4; i++) {
                Map<Long, BCamera> item = new HashMap<>();
                if (fourCameraList != null) {
                    fourCameraList.add(item);
                }
            }
        }
    }

    /**
     * 连接监控
     *
     * @param camHandler camHandler
     */
    public void connectCamera(long camHandler) {
        // Acts as a toggle on a pool thread: a playing camera has its sound and stream closed,
        // otherwise a connection is started. A handle unknown to the manager does nothing.
        final BCamera cam = cameraManager.getCamera(camHandler);
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //视频正在播放
                if (cam != null) {
                    if (cam.isPlaying()) {
                        cam.CloseSound();//关闭声音播放
                        cam.closeStream();//关闭视频流
                    } else {
                        cam.connectCamera();
                    }
                }

            }
        });
    }

    /**
     * 根据位置连接监控
     */
    public void connectFourCamera(int postion) {
        // postion is 1-based (1 to 4) and reads fourCameraList directly; an empty slot does
        // nothing, otherwise that slot's camera is toggled through connectCamera.
        Map<Long, BCamera> map = fourCameraList.get(postion - 1);
        if (map == null) {
            return;
        }
        BCamera cam = map.get(CAM_KEY);
        if (cam == null) {
            return;
        }
        connectCamera(cam.getCamHandler());
    }

    /**
     * 是否存在
     *
     * @param camHandler
     */
    public int existCamera(long camHandler) {
        // Returns the 1-based slot holding a camera with the same handle, or 0 when none does; for
        // example, a camera in the third map returns 3. The handle must be known to the manager.
        BCamera camera = cameraManager.getCamera(camHandler);
        int size = fourCameraList.size();
        int postion = 0;
        for (int i = 0; i < size; i++) {
            Map<Long, BCamera> item = fourCameraList.get(i);
            BCamera cam = item.get(CAM_KEY);
            if (cam != null && cam.getCamHandler() == camera.getCamHandler()) {
                postion = i + 1;
                break;
            }
        }
        return postion;
    }

    /**
     * 根据主键id 查询相机
     *
     * @param camerHandle
     */
    public BCamera getCamera(long camerHandle) {
        return cameraManager.getCamera(camerHandle);
    }

    /**
     * 切换4分屏操作
     */
    //进入四分屏播放
    private int putCamera(long camHandler) {
        // Places the camera in the first empty slot, stamps it with the current time so it counts
        // as newest, and returns that 1-based position, or 0 when all four slots are taken. For
        // example, slots [A, empty, C, empty] put it into the second map and return 2.
        BCamera camera = cameraManager.getCamera(camHandler);
        int size = fourCameraList.size();
        int position = 0;
        for (int i = 0; i < size; i++) {
            Map<Long, BCamera> item = fourCameraList.get(i);
            BCamera cam = item.get(CAM_KEY);
            if(cam == null){
                long time = System.currentTimeMillis();
                camera.setSortTime(time);
                item.put(CAM_KEY, camera);
                position = i + 1;
                break;
            }
        }

        return position;
    }

    //当四分屏中没有空余位置，则替换其中一个 视频流
    private int putCameraForPosition(long camHandler) {
        // Called only after putCamera returned 0, so every slot holds a camera; the slot whose
        // camera has the oldest sort time is evicted, its stream closed, and the new camera
        // stamped and placed there.
        BCamera camera = cameraManager.getCamera(camHandler);
        int size = fourCameraList.size();
        List<Map<Long, BCamera>> sortList = new ArrayList<>();
        sortList.addAll(fourCameraList);
        Collections.sort(sortList, new Comparator<Map<Long, BCamera>>() {
            @Override
            public int compare(Map<Long, BCamera> slot1, Map<Long, BCamera> slot2) {
                Long item1 = 0L;
                Long item2 = 0L;
                // Dereferences the camera in both maps, which holds because all four slots are
                // filled when this runs.
                item1 = slot1.get(CAM_KEY).getSortTime();
                item2 = slot2.get(CAM_KEY).getSortTime();
                // 降序排列
                return item2.compareTo(item1);
            }
        });

        for(Map<Long, BCamera> item :sortList){
            LogUtil.printLog(item.get(CAM_KEY).getCamHandler()+"--->Play putCameraForPosition time == "+item.get(CAM_KEY).getSortTime());
        }
        // After the descending sort, index 3 is the smallest sort time. For example, times A=100,
        // B=300, C=200, D=400 sort as D, B, C, A, so A's slot is reused.
        Map<Long, BCamera> targetItem = sortList.get(3);
        int position = 0;
        for (int i = 0; i < size; i++) {
            Map<Long, BCamera> item = fourCameraList.get(i);
            // The sorted copy holds the same map objects, so reference comparison finds the
            // evicted slot's index in the original order, and that index gives the returned
            // position.
            if(targetItem != item){
                continue;
            }
            BCamera tempCamera = item.get(CAM_KEY);
            tempCamera.closeStream();
            item.clear();
            long time = System.currentTimeMillis();
            camera.setSortTime(time);
            item.put(CAM_KEY, camera);
            position = i + 1;
            LogUtil.printLog("---> Play putCameraForPosition position == "+position);
            break;
        }
        sortList.clear();
        return position;
    }


    /**
     * 首次进入四分屏播放 （保存上次四分屏数据）
     */
    public void showFourCamera(final ShaderRender renderer00,
                               final ShaderRender renderer01,
                               final ShaderRender renderer02,
                               final ShaderRender renderer03) {
        // Switches to the grid on a pool thread: stops sound, makes sure the current camera
        // occupies a slot (a free one, or else the oldest is replaced), then restarts every filled
        // slot into the renderer matching its index.
        isFourView = true;

        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //关闭声音播放
                stopPlayAudio();
                // Uses the current camera, so initCamera or an earlier playStream must have set
                // it.
                int exist = existCamera(camera.getCamHandler());
                LogUtil.printLog("Play exist = " + exist);
                // 不存在于4分屏面板的
                if (exist == 0) {
                    //进入4分屏 只有没有空位才替换其中一个
                    int position = putCamera(camera.getCamHandler());
                    if (position == 0) {
                        position = putCameraForPosition(camera.getCamHandler());
                    }
                }
                int size = fourCameraList.size();
                for (int i = 0; i < size; i++) {
                    Map<Long, BCamera> item = fourCameraList.get(i);
                    if(item != null){
                        BCamera tempCamera = item.get(CAM_KEY);
                        if(tempCamera != null){
                            // A playing slot is closed before playStream so each camera restarts
                            // with its own renderer and area number (index + 1).
                            if(tempCamera.isPlaying()){
                                tempCamera.closeStream();
                            }

                            if (i == 0) {
                                // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
                                playStream(tempCamera.getCamHandler(), renderer00, tempCamera.getResolution(), i + 1);
                            }
                            if (i == 1) {
                                // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
                                playStream(tempCamera.getCamHandler(), renderer01, tempCamera.getResolution(), i + 1);
                            }
                            if (i == 2) {
                                // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
                                playStream(tempCamera.getCamHandler(), renderer02, tempCamera.getResolution(), i + 1);
                            }
                            if (i == 3) {
                                // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
                                playStream(tempCamera.getCamHandler(), renderer03, tempCamera.getResolution(), i + 1);
                            }
                        }
                    }
                    // Waits 500 ms after each slot, filled or not, so starting the four streams on
                    // one pool thread takes at least two seconds.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 点击4分屏item 事件
     *
     * @param camHandler 设备id
     * @param renderer00 渲染器
     * @param renderer01 渲染器
     * @param renderer02 渲染器
     * @param renderer03 渲染器
     * @return 播放的区域位置，0 表示未播放
     */
    public int onItemFourCamera(long camHandler, ShaderRender renderer00, ShaderRender renderer01, ShaderRender renderer02, ShaderRender renderer03) {
        // Returns 0 for an unknown handle or a camera already in a slot; otherwise it places the
        // camera as putCamera/putCameraForPosition decide and starts it in the renderer for that
        // position, returning the position from 1 to 4.
        BCamera camera = cameraManager.getCamera(camHandler);
        if (camera == null) {
            return 0;
        }
        int exist = existCamera(camHandler);
        if(exist > 0){
            // A camera already in the grid that is not at status 1 is sent to connectCamera; an
            // online one is only reported to the view so it can highlight that slot.
            if(camera.getStatus()!= 1){
                connectCamera(camera.getCamHandler());
            }else{
                getIView().isExistCamera(exist);
            }
            return 0;
        }
        //进入4分屏 只有没有空位才替换其中一个
        int position = putCamera(camHandler);
        if (position == 0) {
            position = putCameraForPosition(camHandler);
        }
        if(position ==1){
            // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
            playStream(camera.getCamHandler(), renderer00, camera.getResolution(), position);
        }else if(position ==2){
            // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
            playStream(camera.getCamHandler(), renderer01, camera.getResolution(), position);
        }else if(position ==3){
            // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
            playStream(camera.getCamHandler(), renderer02, camera.getResolution(), position);
        }else if(position ==4){
            // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
            playStream(camera.getCamHandler(), renderer03, camera.getResolution(), position);
        }
        return position;
    }

    /**
     * 通过位置来切换全屏播放
     */
    public boolean showFullCamera(int position, ShaderRender renderer) {
        // position is 1-based. Returns false for an empty slot; otherwise that camera becomes
        // current and the grid mode flag is cleared.
        Map<Long, BCamera> item = fourCameraList.get(position - 1);
        BCamera camera = item.get(CAM_KEY);
        if (camera == null) {
            return false;
        }
        this.camera = camera;
        isFourView = false;
        //关闭4分屏的视频流
        int size = fourCameraList.size();
        // Every playing slot stream is closed, including the chosen camera's own, before
        // playStream restarts it. Because the slot number rather than 0 is passed, playStream does
        // not request encoder parameters.
        for (int i = 0; i < size; i++) {
            Map<Long, BCamera> tempItem = fourCameraList.get(i);
            BCamera tempCam = tempItem.get(CAM_KEY);
            if (tempCam != null) {
                if (tempCam.isPlaying()) {
                    tempCam.closeStream();
                }
            }
        }
        // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
        playStream(this.camera.getCamHandler(), renderer, this.camera.getResolution(), position);
        return true;
    }

    /**
     * 关闭独立全屏播放
     *
     * @param camHandler
     * @param renderer00
     */
    public boolean closeFullCamera(long camHandler, ShaderRender renderer00) {
        // Closes every playing slot stream except the one whose handle matches, then sends that
        // camera's frames to renderer00 without restarting its stream. It returns true in every
        // case, even when no match was playing.
        int size = fourCameraList.size();
        BCamera cam = null;
        for (int i = 0; i < size; i++) {
            Map<Long, BCamera> item = fourCameraList.get(i);
            BCamera tempCam = item.get(CAM_KEY);
            if (tempCam != null) {
                if (tempCam.isPlaying()) {
                    if (tempCam.getCamHandler() == camHandler) {
                        cam = tempCam;
                    } else {
                        tempCam.closeStream();
                    }
                }
            }
        }
        if (cam != null) {
            // Only a matching camera that was still playing is redirected; if it was not playing,
            // nothing is attached.
            cam.setStreamCallBack(renderer00, 0);
        }
        return true;
    }

    /**
     * 切换分辨率
     */
    public void changeResolution(ShaderRender renderer, int mode) {
        // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
        playStream(camera.getCamHandler(), renderer, mode, 0);
    }

    public void playCamera(long camHandler,int postion, ShaderRender renderer) {
        // In grid mode, postion is the 1-based slot to overwrite. A camera already in the grid is
        // only reported to the view.
        if(isFourView){
            int exist = existCamera(camHandler);
            if(exist > 0){
                getIView().isExistCamera(exist);
                return;
            }
            BCamera camera = cameraManager.getCamera(camHandler);
            if (camera == null) {
                return;
            }
            // The old slot map is removed and a new one inserted at the same index, so the list
            // keeps four entries. The new map's camera keeps whatever sort time it already had,
            // which putCameraForPosition later uses to rank it.
            Map<Long, BCamera> item = fourCameraList.remove(postion-1);
            if(item != null){
                BCamera previousCamera = item.get(CAM_KEY);
                if(previousCamera != null){
                    previousCamera.closeStream();
                }
            }
            Map<Long, BCamera> newItem = new HashMap<>();
            newItem.put(CAM_KEY, camera);
            fourCameraList.add(postion-1,newItem);
            // 第三个参数：分辨率模式，第四个参数对应 四分屏第几块块区域，0 为独立区域
            playStream(camHandler, renderer, camera.getResolution(), postion);
        }else{
            Log.e("IN HERE","1");
            // In full-screen mode, this only stops the current camera's stream and sound if it is
            // playing; no new stream is started here.
            if (this.camera != null) {
                if(this.camera.isPlaying()) {
                    Log.e("IN HERE", "2");
                    this.camera.closeStream();
                    stopPlayAudio();//关闭声音播放
                }
            }
            Log.e("IN HERE","3");
            Log.e("IN HERE", "id = " + camHandler);
            if (this.camera != null) {
                Log.e("IN HERE", "cam = " + this.camera.getStatus());
                Log.e("IN HERE", "res = " + this.camera.getResolution());
            }
            Log.e("IN HERE","4");
        }
    }

    /**
     * 建立视频码流
     *
     * @param camHandler 摄像机主键Id
     * @param renderer   渲染器
     * @param mode       分辨率模式
     * @param position   对应4分屏第几块区域，0 为独立区域
     */
    public synchronized void playStream(long camHandler, ShaderRender renderer, int mode, int position) {
        Log.e("IN HERE","5");
        // Synchronized, so calls from the UI and pool threads do not interleave their updates of
        // the current camera and renderer. position is the grid area (1 to 4), or 0 for full
        // screen.
        final BCamera camera = cameraManager.getCamera(camHandler);
        if (camera == null) {
            return;
        }
        Log.e("IN HERE","6");
        camera.setResolution(mode);
        Log.e("IN HERE","7");
        LogUtil.printLog("playStream camHandler ==" + camHandler + " ,and position == " + position);
        // The renderer is reset and attached before any frames can arrive, and the camera becomes
        // current even when it cannot play yet.
        renderer.reset();
        Log.e("IN HERE","8");
        this.camera = camera;
        this.camera.setStreamCallBack(renderer, 0);
        Log.e("IN HERE","9");
        int status = camera.getStatus();
        // Status 1 is the only playable state. For any other status, the view shows the status
        // text and a connection is requested; when the camera reaches status 1,
        // onCameraStatusChangeEvent reports it to the view through cameraOnlinePlay.
        if (status != 1) {
            String onLineMsg = Contants.getOnlineStatusString(camera.getStatus(), context);
            //不可以播放
            if (getIView() != null) {
                getIView().cameraOnLineStatusShow(onLineMsg, position);
            }
            connectCamera(camHandler);
            Log.e("IN HERE","10");
            return;
        }else{
            Log.e("IN HERE","11");
            //加载视频中
            if (getIView() != null) {
                getIView().cameraOnLineStatusShow(context.getResources().getString(R.string.camera_load_stream), position);
            }

            // The stream starts on a pool thread at the resolution just set. Full-screen starts
            // (position 0) also ask for encoder parameters, whose reply arrives in
            // onGetParamsEvent.
            poolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    camera.playStream(camera.getResolution());
                    if (position == 0) {
                        //独立区域获取编码参数
                        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_ENCODER_PARAMS);
                    }
                }
            });
        }

    }


    /**
     * 播放声音
     */
    public void playAudio() {
        // Sound starts only for an online camera, and the decoder's audio player is set up before
        // the device is asked to send sound.
        if (camera != null) {
            if (camera.getStatus() == 1) {
                camera.getCameraDecoder().initAudioPlayer();
                camera.OpenSound();
            }
        }
    }

    /**
     * 停止播放声音
     */
    public void stopPlayAudio() {
        // Tears down in the reverse order of playAudio: the device stops sending sound before the
        // decoder's player is released.
        if (camera != null) {
            camera.CloseSound();
            camera.getCameraDecoder().unInitAudioPlayer();
        }
    }

    /**
     * 停止播放监控
     */
    public void stopPlayStream() {
        //视频正在播放
        boolean playing = camera.isPlaying();
        // The playing check runs on the caller's thread and needs a current camera; the close
        // itself runs on the pool.
        if (!playing) {
            return;
        }
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(camera != null) {
                    camera.closeStream();//关闭视频流
                    stopPlayAudio();//关闭声音播放
                }
            }
        });
    }


    /**
     * 开始对讲
     */
    public void openTalk() {
        // The device talk channel is opened before microphone capture starts, so captured chunks
        // reaching AudioRecordData can be sent with SendTalkData.
        LogUtil.printLog("openTalk 1+++++++++++");
        if (this.camera == null) {
            return;
        }
        LogUtil.printLog("openTalk 2+++++++++++");
        camera.OpenTalk();
        if (audioRecorder != null) {
            LogUtil.printLog("openTalk 3+++++++++++");
            audioRecorder.startRecord();
        }
    }

    /**
     * 结束对讲
     */
    public void closeTalk() {
        // Closes the device talk channel and stops the microphone; does nothing without a current
        // camera.
        if (this.camera != null) {
            camera.CloseTalk();
            if (audioRecorder != null) {
                audioRecorder.stopRecord();
            }
        }
    }

    /**
     * 打开回放音频
     */
    public void openPlaybackRecordAudio() {
        // Only an online camera (status 1) has its playback audio flag changed; otherwise the call
        // is ignored.
        if (this.camera == null) {
            return;
        }
        if (camera.getStatus() != 1) {
            return;
        }
        this.camera.setRecordAudio(true);
    }

    /**
     * 关闭回放音频
     */
    public void stopPlaybackRecordAudio() {
        if (this.camera == null) {
            return;
        }
        if (camera.getStatus() != 1) {
            return;
        }
        this.camera.setRecordAudio(false);
    }

    /**
     * 转动摄像头
     */
    public void ControlCameraPTZ(int param) {
        if (this.camera == null) {
            return;
        }
        camera.ControlCameraPTZ(param);
    }

    /**
     * 录像回放相关
     *
     * @param loading
     * @param size
     */
    public void setbRecordLoading(boolean loading, long size) {
        // Sets both the loading flag and the byte size on the camera; stopLoadRecord calls this
        // with false and 0 to clear them.
        if (this.camera == null) {
            return;
        }
        camera.setbRecordLoading(loading);
        camera.setRecordLoadingSize(size);
    }

    /**
     * 保存图片
     */
    public void savePicture(byte[] nv12, int w, int h) {
        if (this.camera == null) {
            return;
        }
        // Converts one NV12 frame of the given width and height into a Bitmap and stores it as a
        // picture record.
        Bitmap bitmap = AvcUtils.NV12ToBitmap(nv12,w,h);

        // The name ends in the device's stored picture count plus one. For example, with 4
        // pictures already stored the file ends in _5.jpg, preceded by a time stamp down to the
        // second and the device ID.
        int count = messageDao.getPictureCount(camera.getCameraBean().getDevID());
        count++;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = time+ "_"+ camera.getCameraBean().getDevID() +"_"+count+".jpg";

        String path = FileHelper.savePicturetoDisk(bitmap, fileName);

        MessageBean bean = new MessageBean();
        bean.setMsgType(1);
        bean.setMessage(camera.getCameraBean().getDevName());
        bean.setTime(System.currentTimeMillis());
        bean.setLocalPath(path);
        bean.setDeviceName(camera.getCameraBean().getDevName());
        bean.setDid(camera.getCameraBean().getDevID());
        messageDao.insert(bean);
        FileHelper.saveImgToGallery(fileName, 0);



        try {
            Log.e("TRYING!", "HMM");

            // Appends an entry to the "Photos" JSON store, starting from an empty object when that
            // store does not exist yet; any JSON error is only logged, so the image and database
            // row are kept either way.
            JSONObject photos_folder = new JSONObject();
            if(DatabaseHelper.getInstance().checkIfFileExists("Photos",context)){
                photos_folder = new JSONObject(DatabaseHelper.getInstance().loadJSONFromLocal("Photos", context));
            }
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The stored path is built from the public Pictures directory and the file name,
            // separately from the path savePicturetoDisk returned.
            File fileToSave = new File(file.getPath() + "/" + fileName);
            Log.e("GOT DATA"," = " + photos_folder.toString());

            JSONObject photo = new JSONObject();
            Log.e("PATH SAVE", " = " + fileToSave.getPath());
            photo.put("path", fileToSave.getPath());
            photo.put("name", camera.getCameraBean().getDevName());
            photo.put("timestamp", new Date().getTime());

            JSONArray array = new JSONArray();

            if(photos_folder.has("photos")) {
                array = photos_folder.getJSONArray("photos");
            }

            array.put(photo);

            photos_folder.put("photos", array);


            DatabaseHelper.getInstance().saveJSONFromLocal(photos_folder.toString(),"Photos",context);

        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始录像
     *
     * @return
     */
    public String startRecord(int width, int height) {
        // Returns an empty string when there is no current camera or it is not at status 1;
        // otherwise it returns the full path, which must be passed to stopRecord.
        if (this.camera == null) {
            return "";
        }
        if (camera.getStatus() != 1) {
            return "";
        }

        messageDao = MessageDao.getInstance(context);
        int count = messageDao.getVideoCount(camera.getCameraBean().getDevID());
        count++;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name follows the same scheme as snapshots but uses the video count, under
        // FileHelper.VIDEO_PATH with an .mp4 extension.
        String fileName = FileHelper.VIDEO_PATH + time + "_" + camera.getCameraBean().getDevID() + "_" + count + ".mp4";
        System.out.println("----------------fileName == " + fileName);
        camera.startRecordVideo(fileName, "", width, height);
        return fileName;
    }


    /**
     * 停止拍摄
     *
     * @param fileName
     */
    public void stopRecord(String fileName) {
        if (this.camera == null) {
            return;
        }
        // Stops recording, stores a type 2 message row, adds the file to the gallery and appends
        // it under "videos" in the "Videos" JSON store. It runs even if startRecord had returned
        // an empty name.
        camera.stopRecordVideo(fileName);
        MessageBean bean = new MessageBean();
        bean.setMsgType(2);
        bean.setMessage(camera.getCameraBean().getDevName());
        bean.setTime(System.currentTimeMillis());
        bean.setLocalPath(fileName);
        bean.setDeviceName(camera.getCameraBean().getDevName());
        bean.setDid(camera.getCameraBean().getDevID());
        messageDao.insert(bean);
        FileHelper.saveImgToGallery(fileName, 1);



        try {
            Log.e("filename", "2 = " + fileName);
            Log.e("TRYING!", "HMM");

            JSONObject video_folder = new JSONObject();
            if(DatabaseHelper.getInstance().checkIfFileExists("Videos",context)){
                video_folder = new JSONObject(DatabaseHelper.getInstance().loadJSONFromLocal("Videos", context));
            }

            Log.e("GOT DATA"," = " + video_folder.toString());

            JSONObject video = new JSONObject();
            Log.e("PATH SAVE", " = " + fileName);
            video.put("path", fileName);
            video.put("name", camera.getCameraBean().getDevName());
            video.put("timestamp", new Date().getTime());

            JSONArray array = new JSONArray();

            // Existing entries are kept and the new one is appended, so the store grows by one
            // object per finished recording.
            if(video_folder.has("videos")) {
                array = video_folder.getJSONArray("videos");
            }

            array.put(video);

            video_folder.put("videos", array);


            DatabaseHelper.getInstance().saveJSONFromLocal(video_folder.toString(),"Videos",context);

        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始录像回放
     * （开始时间为空时按位置下载，否则按开始时间下载）
     *
     * @param position  区域位置
     * @param startTime 开始时间
     * @return
     */
    public String startLoadRecord(String startTime, int position) {
        // Returns an empty string when there is no current camera or it is offline; otherwise it
        // returns the local .mp4 path the download is written to.
        if (this.camera == null) {
            return "";
        }
        if (camera.getStatus() != 1) {
            return "";
        }

        messageDao = MessageDao.getInstance(context);
        int count = messageDao.getVideoCount(camera.getCameraBean().getDevID());
        count++;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = FileHelper.VIDEO_PATH + time + "_" + camera.getCameraBean().getDevID() + "_" + count + ".mp4";
        System.out.println("----------------fileName == " + fileName);
        // An empty startTime downloads by list position; a null startTime is not equal to "", so
        // it takes the start-time branch.
        if ("".equals(startTime)) {
            camera.OpenPlayBackByTime(fileName, position);
        } else {
            camera.OpenPlayBack(fileName, startTime);
        }
        return fileName;
    }

    //结束录像回放
    public void stopLoadRecord(String fileName, String path) {
        // Closes the download and clears the loading state even when path is null; a saved file is
        // only recorded when a path is given.
        if (this.camera == null) {
            return;
        }
        camera.ClosePlayBack(fileName);
        setbRecordLoading(false, 0);
        // The row is stored as type 2 with message tf_download, and a media-scanner broadcast lets
        // the system gallery pick the file up.
        if (path != null) {
            MessageBean bean = new MessageBean();
            bean.setMsgType(2);
            bean.setMessage("tf_download");
            bean.setTime(System.currentTimeMillis());
            bean.setLocalPath(path);
            bean.setDeviceName(camera.getCameraBean().getDevName());
            bean.setDid(camera.getCameraBean().getDevID());
            messageDao.insert(bean);
            //广播通知系统图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }


    public void setIRCut(int ir) {
        if (camera == null) {
            return;
        }
        // Sends the value to the device and caches it on the camera bean, so getIRCut reads the
        // cached value without asking the device.
        camera.SetCameraParam(14, ir);
        camera.getCameraBean().setIrcut(ir);
    }

    public int getIRCut() {
        if (camera == null) {
            return 0;
        }
        // Returns 0 when there is no current camera, otherwise the last value cached by setIRCut
        // or stored on the bean.
        return camera.getCameraBean().getIrcut();
    }

    public void setLoadingRecord(int state) {
        if (camera == null) {
            return;
        }
        // Passes state to the device unchanged; does nothing without a current camera.
        camera.SetCameraParam(33, state);
    }


    public void ContorlYT10Eye() {
        if (camera == null) {
            return;
        }
        // Toggles according to getLinda_is_sleeping: 0 sends PTZ command 2, any other value sends
        // 0. checkYT10Eye reports the same condition.
        if (camera.getCameraBean().getLinda_is_sleeping() == 0) {
            camera.ControlCameraPTZ(2);
        } else {
            camera.ControlCameraPTZ(0);
        }
    }

    public void getStatus() {
        // Blocks the calling thread for three seconds before requesting status, so it must not run
        // on the UI thread; an interrupt is ignored and the request is still sent. The reply
        // arrives in onGetParamsEvent.
        try {
            Thread.sleep(3000);
        } catch (Exception e) {

        }
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_STATUS);
    }


    public void getCameraEncoderParam() {
        // Requests encoder parameters for the current camera, which must be set; the reply is
        // forwarded to the view from onGetParamsEvent.
        camera.GetCameraParam(ParamNewKey.BA_CGI_GET_ENCODER_PARAMS);


    }

    public boolean checkYT10Eye() {
        if (camera == null) {
            return false;
        }
        // True only when getLinda_is_sleeping is 0; false with no current camera.
        if (camera.getCameraBean().getLinda_is_sleeping() == 0) {
            return true;
        }
        return false;
    }

    //0-上下都不翻转，1-左右翻转，2-上下翻转，3-旋转180度
    public void setUpDownFlip(boolean up, boolean move_180) {
        if (camera == null) {
            return;
        }
        // Maps the two flags onto the flip values in the comment above: up without 180 gives 0, up
        // with 180 gives 2, down with 180 gives 3, and down without 180 gives 1.
        int value = 0;
        if (up) {
            if (move_180) {
                value = 2;
            } else {
                value = 0;
            }
        } else {
            if (move_180) {
                value = 3;
            } else {
                value = 1;
            }
        }
        camera.SetCameraParam(5, value);
    }

    public void setLefgRightFlip(boolean left, boolean move_180) {
        if (camera == null) {
            return;
        }
        // Uses the same parameter key as setUpDownFlip with its own mapping: left with 180 gives
        // 1, left without gives 3, right with 180 gives 0, and right without gives 2.
        int value = 0;
        if (left) {
            if (move_180) {
                value = 1;
            } else {
                value = 3;
            }
        } else {
            if (move_180) {
                value = 0;
            } else {
                value = 2;
            }
        }
        camera.SetCameraParam(5, value);
    }

    @Override
    public void onDestory() {
        // Stops talk, sound and the stream of the current camera and tears down any TF playback
        // presenter before the slots are saved.
        if (camera != null) {
            closeTalk();
            stopPlayAudio();//关闭声音播放
            camera.closeStream();//关闭视频流
            onTfVideoPresenterDestroy();
        }

        if (fourCameraList != null) {
            // Only filled slots are saved, in slot order, so gaps close up on reload. For example,
            // slots [A, empty, C, empty] save as [A, C] and initData later rebuilds [A, C, empty,
            // empty].
            JSONArray jsonArray = new JSONArray();
            for (Map<Long, BCamera> item : fourCameraList) {
                BCamera cam = item.get(CAM_KEY);
                if (cam != null) {
                    cam.closeStream();//关闭视频流
                    jsonArray.put(cam.getCameraBean().getDevID());
                }
            }
            PreferencesUtil.putString(context, CACHE_CAM, jsonArray.toString());
            fourCameraList.clear();
            fourCameraList = null;
        }
        // Cleared last; callbacks that arrive after destroy would post to a null handler.
        freshHandler = null;
    }


    /**
     * SDK获取参数回调返回接口。
     *
     * @param camHandler       设备句柄
     * @param paramNewKey      参数key值
     * @param chaParamNewValue 对应key值对应的返回结果(json 格式)
     */
    @Override
    public void onGetParamsEvent(long camHandler, long paramNewKey, String chaParamNewValue) {
        if (camera == null) {
            return;
        }
        // Replies for any handle other than the current camera are ignored.
        if (camHandler == camera.getCamHandler()) {
            if (paramNewKey == ParamNewKey.GET_CGI_CAMERA_PARAM_KEY) {
                try {
                    // The reply must contain integer flip, vbright, vcontrast and ircut fields; if
                    // any is missing, the JSON error is logged and the view receives nothing.
                    JSONObject jsonObj = new JSONObject(chaParamNewValue);
                    int flip = jsonObj.getInt("flip");
                    jsonObj.getInt("vbright");
                    jsonObj.getInt("vcontrast");

                    int ircut = jsonObj.getInt("ircut");
                    getIView().cameraIRcutComplete(ircut, flip);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (paramNewKey == ParamNewKey.GET_CGI_STATUS_PARAM_KEY || paramNewKey == ParamNewKey.BA_CGI_GET_STATUS) {
                if (getIView() != null) {
                    getIView().onGetParamResult(paramNewKey, chaParamNewValue);
                }
            } else if (paramNewKey == ParamNewKey.BA_CGI_GET_STATUS) {
                Message message = freshHandler.obtainMessage(2, 1, 0, camHandler);
                freshHandler.sendMessage(message);
                Log.v("onGetParamsEvent","----------status:"+paramNewKey+"ID:"+camera.getCameraBean().getDevID());
            }else if (paramNewKey == ParamNewKey.BA_CGI_GET_ENCODER_PARAMS) {
                if (getIView() != null) {
                    getIView().onGetParamResult(paramNewKey, chaParamNewValue);
                }
            } else if (paramNewKey == 10000L) {
                if (getIView() != null) {
                    getIView().onGetParamResult(paramNewKey, chaParamNewValue);
                }
            }

        }
    }


    /**
     * 设备 连接状态（上线-离线等）
     *
     * @param camHandler 设备句柄
     * @param status     参考 BCamera 中常量
     */
    @Override
    public void onCameraStatusChangeEvent(long camHandler, int status) {
        // 有可能多个 视频都会改变（多个设备摄像头没有关闭的情况下）
        LogUtil.printLog("Play camHandler == " + camHandler + " , status == " + status + " isFourView == " + isFourView);
        // In grid mode, only a camera found in a slot has its status stored and reported, tagged
        // with its 1-based slot; an event for a camera not in the grid leaves the slot views
        // alone.
        if (isFourView) {
            if (fourCameraList != null) {
                int size = fourCameraList.size();
                int position = 0;
                BCamera camera = null;
                for (int i = 0; i < size; i++) {
                    Map<Long, BCamera> item = fourCameraList.get(i);
                    BCamera tempCam = item.get(CAM_KEY);
                    if (tempCam != null && tempCam.getCamHandler() == camHandler) {
                        camera = tempCam;
                        position = i + 1;
                        break;
                    }
                }
                LogUtil.printLog("Play position == " + position);
                if (camera != null) {
                    //加载离在线状态
                    camera.setStatus(status);
                    if (status == 1) {
                        Message message = freshHandler.obtainMessage(2, status, position, camHandler);
                        freshHandler.sendMessage(message);
                    } else {
                        String onLineMsg = "";
                        // Statuses 101 and 3 show the connect-failed-retry text; any other
                        // non-playable status uses the generic status string from Contants.
                        if (status == 101 || status == 3) {
                            //音視頻連接失敗，重試
                            onLineMsg = context.getResources().getString(R.string.camera_status_connect_failed_retry);
                        } else {
                            onLineMsg = Contants.getOnlineStatusString(status, context);
                        }
                        LogUtil.printLog("Play onLineMsg == " + onLineMsg);
                        Message message = freshHandler.obtainMessage(0, status, position, onLineMsg);
                        freshHandler.sendMessage(message);
                    }
                }
            }
        } else {
            // In full-screen mode, only events for the current camera update it and are reported
            // with position 0.
            if(this.camera != null && camHandler == this.camera.getCamHandler()) {
                this.camera.setStatus(status);
                if (status == 1) {
                    //连接可播放
                    Message message = freshHandler.obtainMessage(2, status, 0, camHandler);
                    freshHandler.sendMessage(message);
                    LogUtil.printLog("++++++++++++++++++++onCameraStatusChangeEvent == status：" + status);
                } else {
                    String onLineMsg = Contants.getOnlineStatusString(status, context);
                    LogUtil.printLog("++++++++++++++++++++onLineMsg == " + onLineMsg);
                    Message message = freshHandler.obtainMessage(0, status, 0, onLineMsg);
                    freshHandler.sendMessage(message);
                }
            }
        }
        // Every event, for any handle and in either mode, is also posted as code 1 so the view can
        // refresh the camera's status in its list.
        Message message = freshHandler.obtainMessage(1, status, status, camHandler);
        freshHandler.sendMessage(message);

    }

    /**
     * 音频数据返回
     *
     * @param camHandler  设备句柄
     * @param audiodata   音频数据
     * @param audiodatasize 长度
     */
    @Override
    public void onAudioDataEvent(long camHandler, byte[] audiodata, int audiodatasize) {
    }


    /**
     * 音频录制结果（将发送音频数据给设备）
     *
     * @param data 音频数据
     * @param size 音频数据长度
     */
    @Override
    public void AudioRecordData(byte[] data, int size) {
        if (camera == null) {
            return;
        }
        // Each captured microphone chunk is sent to the current camera's talk channel; chunks are
        // dropped when there is no current camera.
        camera.SendTalkData(data, size);
    }

    /**
     * False with no current camera, for device type 9, or when the system version contains one of
     * the listed strings; true otherwise. A null system version string would throw here.
     */
    public boolean checkVerRight() {
        if (camera == null) {
            return false;
        }
        if(camera.getCameraBean().getDeviceType() == 9){
            return false;
        }
        camera.getCameraBean().getDeviceType();
        String sysversion = camera.getCameraBean().getSysVer();
        if (sysversion.contains("10.0.9.4") || sysversion.contains("10.0.9.0") || sysversion.contains("21.0.9.0") || sysversion.contains("21.0.89.0")) {
            return false;
        }
        return true;

    }

    public boolean checkBattery() {
        // Needs a current camera; there is no null check, unlike most getters below.
        return camera.getCameraBean().checkBattery();
    }

    public int getCameraType() {
        return camera.getCameraBean().getDeviceType();
    }

    public int getCameraResolution() {
        if (this.camera != null) {
            // Falls back to 1 with no current camera, which matches the default mode in
            // initCameraPlay; getResolution falls back to 0 instead.
            return camera.getResolution();
        } else {
            return 1;
        }

    }

    public int getCameraFlip() {
        if (this.camera != null) {
            return camera.getCameraBean().getFlip();
        } else {
            return 0;
        }

    }

    public int getTimeZone() {
        if (this.camera != null) {
            return camera.getTimeZone();
        } else {
            return 0;
        }

    }

    public String getCameraName() {
        if (this.camera != null && camera.getCameraBean() != null) {
            return camera.getCameraBean().getDevName();
        } else {
            return "";
        }
    }

    public int getResolution() {
        if (camera == null) {
            return 0;
        }
        return camera.getResolution();
    }

    //======================录像分页=======================================


    /**
     * 加载指定日期的数据
     *
     * @param year
     * @param month
     * @param day
     */
    public void loadTfVideo(int year, int month, int day) {
        if (camera != null) {
            // Requests a single day by passing the same date as both start and end; the reply
            // arrives in the JSON form of onRecordFileList.
            camera.getTfVideoList(year, month, day, year, month, day);
        }

    }

    public void loadTfVideo(long type, int page) {
        if (camera != null) {
            // Requests one page of the TF list filtered by type; does nothing without a current
            // camera.
            camera.getTfVideoList(type, page);
        }
    }


    /**
     * TF卡下载回调返回
     */
    @Override
    public void onRecordFileList(long camHandler, int totalCount, String recordName, String recordTime, int videoSize, int record_second, int record_alarm) {
        if (camera == null) {
            return;
        }
        // Called once per record with totalCount equal to the batch size, or once with 0 for an
        // empty batch, in which case the view gets an empty list.
        if (totalCount == 0) {
            if (getIView() != null) {
                msgList.clear();
                getIView().loadDataComplete(msgList, 88);
            }
        } else {
            // Records for other handles are ignored and not counted, so a batch only completes
            // when all its records belong to the current camera.
            if (camHandler == camera.getCamHandler()) {
                recordCount++;
                MessageBean bean = new MessageBean();
                bean.setDeviceName(camera.getCameraBean().getDevName());
                bean.setMessage(camera.getCameraBean().getDevName());
                bean.setVideoSize(videoSize);
                bean.setRecord_second(record_second);
                bean.setRecord_alarm(record_alarm);
                bean.setTfPath(recordName);
                bean.setDid(camera.getCameraBean().getDevID());
                bean.setMsgType(88);
                bean.setVideoType(1);
                //根据文件名后缀区分录像类型
                if (recordName.contains("_1.")) {
                    bean.setVideoType(88);
                } else if (recordName.contains("_2.")) {
                    bean.setVideoType(5);
                } else if (recordName.contains("_5.")) {
                    bean.setVideoType(6);
                } else if (recordName.contains("_4.")) {
                    bean.setVideoType(7);
                } else if (recordName.contains("_6.")) {
                    bean.setVideoType(8);
                } else if (recordName.contains("_9.")) {
                    bean.setVideoType(9);
                }else if(recordName.contains("_10.")){
                    bean.setVideoType(10);
                }else {
                    bean.setVideoType(3);
                }
                // recordTime is epoch seconds, stored in milliseconds. A value that is not numeric throws
                // here. When called from the JSON reply loop, that throw ends the loop in its catch
                // block.
                long time = Long.valueOf(recordTime);
                bean.setTime(new Date(time * 1000).getTime());
                msgList.add(bean);

                // When the last record of the batch arrives, the list is sorted newest first and
                // grouped by day. groupData removes the items from msgList as it goes, which
                // leaves msgList empty for the next batch.
                if (totalCount == recordCount) {
                    recordCount = 0;
                    //根据时间戳重新排序
                    sort(msgList);

                    if (getIView() != null) {
                        getIView().loadDataComplete(groupData(msgList), 88);
                    }
                }
            }
        }


    }

    @Override
    public void onRecordFileList(final long camHandler, final String params, final int paramNewKey) {
        // Parses the device's JSON reply on a pool thread; parse errors and bad numbers are logged
        // and end the handling, so the view may get no result for that reply.
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (paramNewKey == ParamNewKey.BA_CGI_GET_RECORD_FILE) {
                        JSONObject jsonObject = new JSONObject(params);
                        JSONArray array = jsonObject.getJSONArray("array");
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String recordName = obj.getString("record_name0");
                            String recordTime = obj.getString("record_time0");
                            int videoSize = obj.getInt("record_size0");
                            int record_second = obj.getInt("record_second0");
                            int record_alarm = obj.getInt("record_alarm0");
                            obj.getInt("record_alarmcount0");
                            // Passes the array length as totalCount, so the per-record callback
                            // knows when the last one has arrived. Each element must also contain
                            // record_alarmcount0 or the loop stops.
                            onRecordFileList(camHandler, length, recordName, recordTime, videoSize, record_second, record_alarm);
                        }

                        // An empty array still reports once with a count of 0, so the view gets an
                        // empty list.
                        if (length <= 0) {
                            onRecordFileList(camHandler, 0, "", "", 0, 0, 0);
                        }

                    } else if (paramNewKey == ParamNewKey.BA_CGI_GET_PB_MONTH) {
                        List<String> list = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(params);
                        String str = "201901";
                        if (jsonObject.has("datetime")) {
                            str = jsonObject.getString("datetime");
                        }

                        if (jsonObject.has("day_flag")) {
                            // day_flag is a decimal string holding a bit mask. The value is
                            // shifted before each test, so bit 0 is never read and bit n marks day
                            // n, up to day 31. For example, "6" (binary 110) yields days 01 and
                            // 02, each appended to the datetime string.
                            long val = Long.parseLong(jsonObject.getString("day_flag"));
                            for (int i = 0; i < 32; i++) {
                                val = val >> 1;
                                int value = (int) (val & 0x01);
                                if (value == 1 && i < 31) {
                                    int day = i + 1;
                                    String time = String.format("%s%02d", str, day);
                                    list.add(time);
                                }
                            }
                        }

                        if (getIView() != null) {
                            getIView().loadDataCompleteByTime(str, list, paramNewKey);
                        }

                    } else {
                        // Any other key passes the raw reply to the view as the only list entry,
                        // with an empty time string.
                        List<String> list = new ArrayList<>();
                        list.add(params);
                        if (getIView() != null) {
                            getIView().loadDataCompleteByTime("", list, paramNewKey);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 录像回放加载进度百分比
     *
     * @param camHandler
     * @param percent
     */
    @Override
    public void onRecordLoading(long camHandler, int percent, long size) {
        if (getIView() != null) {
            getIView().onRecordLoading(camHandler, percent, size);
        }
    }

    /**
     * 录像回放下载完毕
     *
     * @param camHandler
     */
    @Override
    public void onRecordFinish(long camHandler) {
        if (camera == null) {
            return;
        }
        if(camera.getCamHandler() == camHandler) {
            if (getIView() != null) {
                getIView().onRecordFinish();
            }
        }
    }

    /**
     * 根据时间排序
     *
     * @param mDatas
     */
    private void sort(List<MessageBean> mDatas) {
        // Sorts newest first by millisecond time; equal times keep their relative order.
        Collections.sort(mDatas, new Comparator<MessageBean>() {
            @Override
            public int compare(MessageBean msg1, MessageBean msg2) {
                Date d1 = new Date(msg1.getTime());
                Date d2 = new Date(msg2.getTime());
                return d2.compareTo(d1);
            }
        });
    }

    /**
     * 重新组装数据
     *
     * @param data
     * @return
     */
    private List<MessageBean> groupData(List<MessageBean> data) {
        // Expects a newest-first list and empties it. The first record of each run of the same day
        // gets that day string as its date; the others keep theirs. For example, records on days
        // D1, D1, D2 set the date on the first and third.
        List<MessageBean> messages = new ArrayList<>();
        int size = data.size();
        if (size > 0) {
            MessageBean first = data.remove(0);
            String date = dayFormat.format(new Date(first.getTime()));
            int remaining = data.size();
            first.setDate(date);
            messages.add(first);

            for (int i = 0; i < remaining; i++) {
                // Always removes the head, so the loop walks the list front to back without an
                // index.
                MessageBean tempData = data.remove(0);
                String time = dayFormat.format(new Date(tempData.getTime()));
                if (date.equals(time)) {
                    messages.add(tempData);
                } else {
                    date = time;
                    tempData.setDate(date);
                    messages.add(tempData);
                }
            }
        }
        return messages;
    }

    //============tf卡回放播放==============
    public void playTfRecord(String record, int resolution,int record_type) {
        if (camera == null) {
            return;
        }
        LogUtil.printLog("fileName 2== " + record);
        // Opens a TF record directly on the current camera; does nothing without one.
        camera.openTfRecord(record, resolution,record_type);
    }

    public void stopTfRecord(String record) {
        if(camera != null) {
            LogUtil.printLog("stopTfRecord fileName == " + record);
            camera.closeTfRecord(record);
        }
    }

    //============录像播放==================

    /**
     * 创建TF卡录像回放播放
     * @param renderer
     * @param tfPath
     */
    public CameraPlayTfVideoPresenter createTFPresenter(ShaderRender renderer, String tfPath, int position,long camHandler){
        // Replaces any existing TF presenter without tearing it down, binds the new one to the
        // application context with no view, and starts it for the current camera's device, which
        // must be set.
        RecordPath = tfPath;
        mTFPresenter = new CameraPlayTfVideoPresenter();
        mTFPresenter.bindView(null, context.getApplicationContext());
        getIView();
        mTFPresenter.initPresenter(camera.getCameraBean().getDevID(),renderer,tfPath,position,camHandler);
        return mTFPresenter;
    }

    public void onTfVideoPresenterDestroy(){
        // The active record is stopped before unbinding and destroying. Both fields are cleared
        // even when no presenter existed.
        if(mTFPresenter != null){
            if(RecordPath != null){
                mTFPresenter.stopTfRecord(RecordPath);
            }
            mTFPresenter.unBindView();
            mTFPresenter.onDestory();
        }
        mTFPresenter = null;
        RecordPath = null;
    }

    public void playTFRecord(ShaderRender renderer, String tfPath, int position,long camHandler){
        // Reuses the existing TF presenter for another record and remembers the new path; does
        // nothing if createTFPresenter has not been called.
        if(mTFPresenter != null){
            getIView();
            RecordPath = tfPath;
            mTFPresenter.initPresenter(camera.getCameraBean().getDevID(),renderer, tfPath, position,camHandler);
        }
    }

    public void stopTFRecord(){
        // Relies on RecordPath being set only while a TF presenter exists, since both are assigned
        // and cleared together.
        if(RecordPath != null){
            mTFPresenter.stopTfRecord(RecordPath);
        }
    }

    public CameraPlayTfVideoPresenter getTFPresenter(){
        return mTFPresenter;
    }


    public boolean isTfPlayBack() {
        if (camera == null) {
            return false;
        }
        return camera.isTfPlayBack();
    }


    /*设置FCM token*/
    public void setFCMToken(BCamera camera, String token) {
        // Ignores a null camera or a null or empty token; otherwise it sends the token to the
        // given camera, not the current one, wrapped as a JSON object with a single token field.
        if(camera == null || "".equals(token) || token == null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",token);
            camera.SetCameraParam(ParamNewKey.BA_CGI_FCM_REGISTER,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
