/*
 * Loads message lists for one camera and hands them to the view, sorted newest first and grouped
 * by day. Local pictures, recordings and alarms (types 1, 2 and 3) come from MessageDao on pool
 * threads. TF-card recordings and alarm logs are requested from the camera instead: they arrive
 * one entry per callback into the shared msgList and are delivered once the count reaches the
 * announced total. After an alarm-log batch, getImageHandler pulls each alarm picture from the
 * card one at a time, and onAlarmImageEvent saves it and reports it. initCameraMsgPresenter must
 * run first, since it sets camera and messageDao.
 */
package com.camera.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.camManager.MessageBean;
import com.renretia.db.MessageDao;
import com.renretia.util.FileUtil;
import com.renretia.util.LogUtil;
import com.renretia.util.StringUtil;
import com.camera.utils.FileHelper;
import com.camera.view.ICameraMsgView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraMsgPresenter extends BasePresenter<ICameraMsgView> {

    private BCamera camera;

    /**
     * Parses alarm-log time strings in onAlarmLogList; a string not matching this pattern leaves
     * that entry's time unset.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day key that groupData compares between neighbouring messages to find where a new day
     * starts.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    private MessageDao messageDao;

    /**
     * Counts recording entries received in the current TF batch; it goes back to zero when it
     * reaches the fileCount the camera announced.
     */
    private int recordCount = 0;

    /**
     * Same counter for alarm-log entries, compared with the fileCount passed to onAlarmLogList.
     */
    private int alarmLogCount = 0;

    /**
     * Collects TF callback entries until a batch is complete, after which groupData empties it;
     * the DAO loads use their own local lists and never touch it.
     */
    private List<MessageBean> msgList = new ArrayList<>();

    /**
     * Queue of alarm-log entries whose pictures getImageHandler still has to fetch, taken from the
     * front so the newest is requested first.
     */
    private List<MessageBean> alarmImgList = new ArrayList<>();

    /**
     * Entry whose picture was last requested; onAlarmImageEvent attaches the received image to it,
     * which is why requests go out one at a time.
     */
    private MessageBean messageBean;

    /**
     * Target directory for saved alarm pictures, also the boundary that isInImageDir checks
     * picture names against.
     */
    private File imageDir = new File(FileHelper.IMAGE_PATH);


    /**
     * Resolves the camera by device id and opens the DAO; the picture directory is created here so
     * later saves have a place to write.
     */
    public void initCameraMsgPresenter(String did) {
        camera = cameraManager.getCamera(did);
        messageDao = MessageDao.getInstance(context);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
    }

    /**
     * Queries this device's type 1 messages between startTime and endTime on a pool thread, then
     * delivers them sorted and grouped with tag 1.
     */
    public void loadPictureList(final long startTime, final long endTime) {

        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageBean> msgList = new ArrayList<>();
                msgList.addAll(messageDao.queryMessage(camera.getCameraBean().getDevID(), 1, startTime, endTime));
                sort(msgList);
                if (getIView() != null) {
                    getIView().loadDataComplete(groupData(msgList), 1);
                }
            }
        });
    }

    /**
     * Same flow as loadPictureList for type 2 messages, the rows saveLocalRecord writes for
     * downloaded recordings, delivered with tag 2.
     */
    public void loadLocalVideoList(final long startTime, final long endTime) {

        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageBean> msgList = new ArrayList<>();
                msgList.addAll(messageDao.queryMessage(camera.getCameraBean().getDevID(), 2, startTime, endTime));
                sort(msgList);
                if (getIView() != null) {
                    getIView().loadDataComplete(groupData(msgList), 2);
                }
            }
        });
    }

    /**
     * Same flow for type 3 messages, with tag 3; unlike the other two loads it returns quietly
     * when init has not run.
     */
    public void loadAlarmList(final long startTime, final long endTime) {

        if (camera == null || messageDao == null) {
            return;
        }

        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageBean> msgList = new ArrayList<>();
                msgList.addAll(messageDao.queryMessage(camera.getCameraBean().getDevID(), 3, startTime, endTime));
                sort(msgList);
                if (getIView() != null) {
                    getIView().loadDataComplete(groupData(msgList), 3);
                }
            }
        });
    }

    public void loadTfAlarmLog(int year, int month, int day) {

        if (camera == null) {
            return;
        }

        // Start from an empty list so the onAlarmLogList callbacks build only this day's batch,
        // and drop the pictures of the previous batch that are still to be fetched.
        msgList.clear();
        alarmImgList.clear();

        JSONObject jsonObject = new JSONObject();
        try {
            // Month and day are zero-padded so the strings match the parser's pattern; the two
            // bounds span the whole day in the default time zone.
            String targetTimeStartStr = String.format("%d-%02d-%02d 00:00:00", year, month, day);
            String targetTimeEndStr = String.format("%d-%02d-%02d 23:59:59", year, month, day);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date targetTimeStart = dateFormat.parse(targetTimeStartStr);
            Date targetTimeEnd = dateFormat.parse(targetTimeEndStr);

            // The request carries epoch seconds, so both millisecond values are divided by 1000.
            long startTime = targetTimeStart.getTime() / 1000;
            long endTime = targetTimeEnd.getTime() / 1000;
            jsonObject.put("start_date", startTime);
            jsonObject.put("end_date", endTime);
            // The reply comes back asynchronously, one entry per onAlarmLogList call; any parse or
            // JSON failure only prints a stack trace and sends nothing.
            camera.GetCameraParam(ParamNewKey.BA_CGI_GET_ALARMLOG, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one day's TF recordings by passing the same date as start and end; entries come
     * back through onRecordFileList.
     */
    public void loadTfVideo(int startYear, int startMonth, int startDay) {

        if (camera == null) {
            return;
        }

        msgList.clear();
        alarmImgList.clear();

        // The request passes the same date as both start and end, so the list covers only that
        // day.
        camera.getTfVideoList(startYear, startMonth, startDay, startYear, startMonth, startDay);
    }

    public void deleteMsg(MessageBean messageBean) {
        // The file is removed only after its row is deleted, so a failed delete leaves both the
        // row and the file in place.
        if (messageDao.delete(messageBean.getId())) {
            FileUtil.deleteFile(messageBean.getLocalPath());
        }
    }

    /**
     * Requests a single picture from the card; it arrives later in onAlarmImageEvent, which stores
     * it under the current messageBean.
     */
    public void getTfImage(String tfImg) {
        if (camera == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tf_filename", tfImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.printLog("GET_CGI_PARAM_TF_PICTURE_KEY1 tf_filename ==" + jsonObject.toString());
        camera.GetCameraParam(ParamNewKey.GET_CGI_PARAM_TF_PICTURE_KEY, jsonObject.toString());
    }


    /**
     * Passes the download state and expected size to the camera; saveLocalRecord resets them with
     * false and 0.
     */
    public void setbRecordLoading(boolean loading, long size) {
        if (camera == null) {
            return;
        }
        camera.setbRecordLoading(loading);
        camera.setRecordLoadingSize(size);
    }

    /**
     * Starts copying a TF recording into a new local mp4 and returns its path, or an empty string
     * when no camera is set or its status is not 1. The name joins the current time, the device id
     * and the stored video count plus one, so with three videos stored it ends in _4.mp4.
     */
    public String startLoadRecord(String jsonStr) {
        if (camera == null) {
            return "";
        }
        if (camera.getStatus() != 1) {
            return "";
        }

        messageDao = MessageDao.getInstance(context);
        int count = messageDao.getVideoCount(camera.getCameraBean().getDevID()) + 1;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dataStr = simpleDateFormat.format(new Date());
        String fileName = FileHelper.VIDEO_PATH + dataStr + "_" + camera.getCameraBean().getDevID() + "_" + count + ".mp4";
        System.out.println("----------------fileName == " + fileName);


        camera.OpenPlayBack(fileName, jsonStr);

        return fileName;
    }

    /**
     * Closes the playback stream before saving, and saveLocalRecord also clears the loading flag.
     */
    public void stopLoadRecord(String fileName, String filePath) {
        if (camera == null) {
            return;
        }
        camera.ClosePlayBack(fileName);
        saveLocalRecord(fileName, filePath);
    }

    /**
     * Clears the loading state; for a non-null path it stores a type 2 message, so
     * loadLocalVideoList lists the file, and broadcasts a media scan so the file shows in the
     * device's media index.
     */
    public void saveLocalRecord(String fileName, String filePath) {

        setbRecordLoading(false, 0);
        if (filePath != null) {
            MessageBean messageBean = new MessageBean();
            messageBean.setMsgType(2);
            messageBean.setMessage("tf_download");
            messageBean.setTime(System.currentTimeMillis());
            messageBean.setLocalPath(filePath);
            messageBean.setDeviceName(camera.getCameraBean().getDevName());
            messageBean.setDid(camera.getCameraBean().getDevID());
            messageDao.insert(messageBean);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            context.sendBroadcast(intent);
        }

    }

    /**
     * Relays download progress from the camera layer to the view unchanged.
     */
    @Override
    public void onRecordLoading(long camHandle, int p1, long p2) {
        if (getIView() != null) {
            getIView().onRecordLoading(camHandle, p1, p2);
        }

    }

    /**
     * Only status 2 reaches the view, as downLoadComplete(-1); other statuses are ignored here.
     */
    @Override
    public void onCameraStatusChangeEvent(long camHandle, int status) {
        if (status == 2) {
            if (getIView() != null) {
                getIView().downLoadComplete(-1);
            }
        }
    }

    //根据时间排序
    private void sort(List<MessageBean> msgList) {
        // Newest first: o2 is compared to o1, and wrapping the times in Date orders them the same
        // as their raw millisecond values.
        Collections.sort(msgList, new Comparator<MessageBean>() {
            @Override
            public int compare(MessageBean o1, MessageBean o2) {
                Date d1 = new Date(o1.getTime());
                Date d2 = new Date(o2.getTime());
                return d2.compareTo(d1);
            }
        });
    }

    /**
     * Marks a day boundary by setting the date only on the first message of each day. It consumes
     * the input list and leaves it empty. Example: three messages, two from one day and one from
     * the day before. The first and third get setDate, the second does not. Synchronized, as the
     * loads run it on pool threads with the one dayFormat.
     */
    private synchronized List<MessageBean> groupData(List<MessageBean> msgList) {
        List<MessageBean> groupMsg = new ArrayList<>();
        String date = "";
        // An empty input yields an empty list without touching dayFormat.
        if (msgList.size() > 0) {
            MessageBean first = msgList.remove(0);
            date = dayFormat.format(new Date(first.getTime()));
            // size is read after the first element is removed, so the loop takes exactly the
            // remaining elements, each from index 0.
            int size = msgList.size();
            first.setDate(date);
            groupMsg.add(first);
            for (int i = 0; i < size; i++) {
                MessageBean messageBean = msgList.remove(0);
                String msgDate = dayFormat.format(new Date(messageBean.getTime()));
                if (date.equals(msgDate)) {
                    groupMsg.add(messageBean);
                } else {
                    messageBean.setDate(msgDate);
                    groupMsg.add(messageBean);
                    date = msgDate;
                }
            }
        }

        return groupMsg;
    }

    /**
     * Drops the collected batch and cancels pending picture fetches, so the handler stops
     * rescheduling itself.
     */
    @Override
    public void onDestory() {
        if (msgList != null) {
            msgList.clear();
            msgList = null;
        }
        getImageHandler.removeMessages(0);
    }

    /**
     * Collects one TF recording per call, tagged 88. fileCount is the batch total: 0 delivers an
     * empty list at once, otherwise entries gather until recordCount equals fileCount. For
     * example, with fileCount 3 the third call sorts, groups and delivers the batch and resets the
     * counter.
     */
    @Override
    public void onRecordFileList(long camHandle, int fileCount, String name, String time, int size, int RecordType, int getResult) {

        if(camera==null){
            return;
        }

        // Checked before the handle match, so an empty result for any camera handle clears the
        // list.
        if (fileCount == 0) {
            if (getIView() != null) {
                msgList.clear();
                getIView().loadDataComplete(msgList, 88);
            }
            return;
        }
        // Callbacks for other camera handles are dropped without counting.
        if (camHandle != camera.getCamHandler()) {
            return;
        }

        recordCount++;
        MessageBean messageBean = new MessageBean();
        messageBean.setDeviceName(camera.getCameraBean().getDevName());
        messageBean.setMessage(camera.getCameraBean().getDevName());
        messageBean.setVideoSize(size);
        messageBean.setTfPath(name);
        messageBean.setDid(camera.getCameraBean().getDevID());
        messageBean.setMsgType(88);
        messageBean.setVideoType(1);


        // The first matching suffix wins: a name ending _2.mp4 gets type 5, and a name with none
        // of these suffixes gets 3.
        if (name.contains("_1.")) {
            messageBean.setVideoType(88);
        } else if (name.contains("_2.")) {
            messageBean.setVideoType(5);
        } else if (name.contains("_5.")) {
            messageBean.setVideoType(6);
        } else if (name.contains("_4.")) {
            messageBean.setVideoType(7);
        } else if (name.contains("_6.")) {
            messageBean.setVideoType(8);
        } else if (name.contains("_9.")) {
            messageBean.setVideoType(9);
        } else if (name.contains("_10.")) {
            messageBean.setVideoType(10);
        } else {
            messageBean.setVideoType(3);
        }

        // time is a decimal string of epoch seconds, stored in milliseconds. A non-numeric value
        // throws NumberFormatException.
        long timeLong = Long.valueOf(time);
        messageBean.setTime(new Date(timeLong * 1000).getTime());

        format.format(new Date(timeLong * 1000));

        msgList.add(messageBean);

        // recordCount matches fileCount only on the last expected entry of the batch.
        if (fileCount == recordCount) {
            recordCount = 0;
            sort(msgList);

            if (getIView() != null) {
                getIView().loadDataComplete(groupData(msgList), 88);
            }
        }

    }

    /**
     * Parses a JSON reply of record entries on a pool thread and feeds each one to the per-entry
     * overload with fileCount set to the array length. That overload delivers the batch after the
     * last element. Other keys are ignored.
     */
    @Override
    public void onRecordFileList(final long camHandle, final String str_param, final int paramNewKey) {
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (paramNewKey == ParamNewKey.BA_CGI_GET_RECORD_FILE) {
                    try {
                        JSONObject jsonObject = new JSONObject(str_param);
                        JSONArray jsonArray = jsonObject.getJSONArray("array");

                        int length = jsonArray.length();

                        for (int i = 0; i < length; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String name = obj.getString("record_name0");
                            String time = obj.getString("record_time0");
                            int size = obj.getInt("record_size0");
                            onRecordFileList(camHandle, length, name, time, size, 0, 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Decodes a picture the camera sent for the current messageBean, saves it under its card name
     * and reports it to the view. isGet is set before decoding, so getImageHandler moves on even
     * when the bytes do not decode.
     */
    @Override
    public void onAlarmImageEvent(long camHandle, byte[] imgBuf, int len) {

        LogUtil.printLog("+++++++++onAlarmImageEvent imgBuf.length len==" + imgBuf.length + "  ,and len==" + len);

        if(camera==null){
            return;
        }
        if (camHandle != camera.getCamHandler()) {
            return;
        }

        isGet = true;
        LogUtil.printLog("+++++++++isGet==" + isGet);


        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(imgBuf, 0, len);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.printLog("+++++++++++++e msg == " + e.getMessage() + " casee==" + e.getCause());
        }
        if (bitmap != null) {
            LogUtil.printLog("++++++++++++++++++bitmap is not null");

            // The name comes from the alarm log, so it must resolve inside imageDir before it is
            // used as a file name; otherwise the bitmap is freed and nothing is saved.
            if (messageBean != null && !isInImageDir(messageBean.getMessage())) {
                LogUtil.printLog("++++++++++++++++++invalid picName == " + messageBean.getMessage());
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } else if (messageBean != null) {
                LogUtil.printLog("++++++++++++++++++picName == " + messageBean.getMessage());
                String localPath = FileHelper.savePicturetoDisk(bitmap, messageBean.getMessage());

                LogUtil.printLog("++++++++++++++++localPath == " + localPath);

                // The bitmap is already written to disk at this point, so its memory can be
                // released.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();    //回收图片所占的内存
                    System.gc();  //提醒系统及时回收
                }
                messageBean.setLocalPath(localPath);
                if (getIView() != null) {
                    getIView().loadAlarmImgComplete(messageBean);
                }

            }
        } else {
            LogUtil.printLog("++++++++++++++++++bitmap is null");
        }

    }


    /**
     * Collects one alarm-log entry per call in the same counted way as the recording overload,
     * with type 11 and the picture name as message. logType is kept in the video-size field. An
     * entry whose picture already sits in the picture directory gets that path now, so the fetch
     * loop can skip it.
     */
    @Override
    public void onAlarmLogList(long camHandle, int fileCount, String picName, String logPath, String time, int logType, int alarmType) {

        if (camera == null) {
            return;
        }

        LogUtil.printLog("+++++++onAlarmLogList --> filecount = " + fileCount + ",picName == " + picName);

        if (camHandle != camera.getCamHandler()) {
            return;
        }

        alarmLogCount++;
        MessageBean messageBean = new MessageBean();
        messageBean.setAlarmType(alarmType);
        messageBean.setMessage(picName);
        messageBean.setTfPath(logPath);
        messageBean.setMsgType(11);
        messageBean.setVideoSize(logType);
        if (isInImageDir(picName)) {
            messageBean.setLocalPath(FileHelper.IMAGE_PATH + picName);
        }

        try {
            // An unparseable time leaves the entry's time unset, and the entry is still added and
            // sorted.
            long timeLong = format.parse(time).getTime();
            messageBean.setTime(timeLong);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        msgList.add(messageBean);
        if (fileCount == alarmLogCount) {
            alarmLogCount = 0;

            sort(msgList);
            // Must be copied before groupData, which empties msgList. isFrist lets the first
            // request go out without waiting for isGet. A fetch loop still running from an earlier
            // batch is stopped, so one loop fetches.
            alarmImgList.addAll(msgList);
            isFrist = true;
            getImageHandler.removeMessages(0);
            getImageHandler.sendEmptyMessage(0);

            if (getIView() != null) {
                getIView().loadDataComplete(groupData(msgList), 11);
            }
        }


    }

    // Fetches the alarm pictures from the TF card one after another, skipping those already saved locally
    private Handler getImageHandler = new Handler() {
        // Each run handles at most one picture and then reschedules itself after 800 ms. The first
        // run of a batch requests at once, and later runs wait until isGet shows the previous
        // picture arrived. A picture already on disk sets isGet and retries after 10 ms, with no
        // request sent. The loop stops when alarmImgList is empty or camera is null.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (camera == null) {
                return;
            }

            if (alarmImgList.size() == 0) {
                return;
            }

            if (isFrist) {
                isFrist = false;
                messageBean = alarmImgList.remove(0);
                if (!StringUtil.isEmpty(messageBean.getLocalPath()) && FileUtil.isFileExists(messageBean.getLocalPath())) {
                    isGet = true;
                    LogUtil.printLog("isFileExists ==" + messageBean.getLocalPath());
                    getImageHandler.sendEmptyMessageDelayed(0, 10);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tf_filename", messageBean.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.printLog("GET_CGI_PARAM_TF_PICTURE_KEY1 tf_filename ==" + jsonObject.toString());
                camera.GetCameraParam(ParamNewKey.GET_CGI_PARAM_TF_PICTURE_KEY, jsonObject.toString());
            } else {
                // While isGet is false the previous request is still open, so this run only
                // reschedules itself.
                if (isGet) {
                    isGet = false;
                    messageBean = alarmImgList.remove(0);
                    if (!StringUtil.isEmpty(messageBean.getLocalPath()) && FileUtil.isFileExists(messageBean.getLocalPath())) {
                        isGet = true;
                        LogUtil.printLog("isFileExists ==" + messageBean.getLocalPath());
                        getImageHandler.sendEmptyMessageDelayed(0, 10);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("tf_filename", messageBean.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.printLog("GET_CGI_PARAM_TF_PICTURE_KEY2 tf_filename ==" + jsonObject.toString());
                    camera.GetCameraParam(ParamNewKey.GET_CGI_PARAM_TF_PICTURE_KEY, jsonObject.toString());
                }
            }
            getImageHandler.sendEmptyMessageDelayed(0, 800);
        }
    };

    /**
     * Accepts a name only if its canonical path lies inside imageDir: a.jpg passes, ../a.jpg does
     * not, and the directory itself fails the separator check. Null, empty or unresolvable names
     * give false.
     */
    private boolean isInImageDir(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        try {
            String base = imageDir.getCanonicalPath();
            String target = new File(imageDir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Set when the current picture has arrived or was found on disk; it gates the next request in
     * getImageHandler.
     */
    private boolean isGet = false;
    /**
     * Lets the first run of a new batch send its request without waiting for isGet.
     */
    private boolean isFrist = false;
}
