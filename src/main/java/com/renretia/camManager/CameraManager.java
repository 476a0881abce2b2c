/*
 * Keeps one shared CameraManager that holds the in-memory list of BCamera objects and mirrors them
 * into CameraDao. It registers itself as the DeviceAPI callback target, so native events come back
 * here. Each callback (status, config reply, snapshot, record list, alarm, search result) finds
 * its camera by handle, may update that camera's CameraBean or request more parameters, then
 * passes the event to every registered CameraEventListener. A camera going online starts a chain
 * of GetCameraParam requests whose replies return through ConfigCallBack. Listener loops lock
 * eventListeners; list edits in several methods lock cameraList.
 */
package com.renretia.camManager;

import android.content.Context;
import android.util.Log;

import com.renretia.api.DeviceAPI;
import com.renretia.camManager.CameraContants.CameraType;
import com.renretia.camManager.CameraContants.DeviceStatus;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.camManager.listener.CameraCallbackListener;
import com.renretia.camManager.listener.CameraEventListener;
import com.renretia.db.CameraDao;
import com.renretia.db.MessageDao;
import com.renretia.util.LogUtil;
import com.renretia.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera管理的， 全局单实例的
 */

public class CameraManager implements CameraCallbackListener {

	// 声明一个单实例对象
	private static CameraManager instance;
	// 相机list
	private List<BCamera> cameraList = new ArrayList<>();
	private List<BCamera> camListTemp = new ArrayList<>();
	// 设备观察者
	private Vector<CameraEventListener> eventListeners = new Vector<>();
	private final static String TAG = "CameraManager";
	/**
	 * Database access for CameraBean rows; addCamera, deleteCamera, updateCamera and status
	 * replies write through it.
	 */
	private CameraDao cameraDao;
	private Context context;
	/**
	 * JSON array text of the device IDs from the last reloadCamList that found rows; an empty
	 * database leaves the earlier value in place.
	 */
	private String camID_Json = "";
	private String GX_device_token = "";

	/**
	 * Public, so callers can also build instances directly; getDeviceManager is the path that
	 * shares one instance.
	 */
	public CameraManager(Context context) {
		this.context = context;
		cameraDao = CameraDao.getInstance(context);
	}

	/**
	 * 初始化单实例
	 */
	private static synchronized void initDeviceManager(Context context) {
		// 判断实例是否为空
		if (null == instance) {
			// 是空,创建实例
			instance = new CameraManager(context);
		}
	}
	
	/**
	 * 获取单实例
	 */
	public static CameraManager getDeviceManager(Context context) {
		// 判断单实例是否为空
		if (instance == null) {
			// 如果是空，就初始化实例
			initDeviceManager(context);
		}
		// 返回实例
		return instance;
	}

	/**
	 * Only runs a network detect; search setup and camera loading are separate calls.
	 */
	public void initCameraManager() {
		NetDetect();

	}

	/**
	 * The result of DeviceAPI.Init is only logged; any exception is logged and swallowed, so the
	 * caller carries on either way.
	 */
	public void initialize() {
		try {
			LogUtil.printLog("---------------DeviceAPI.Init() = " + DeviceAPI.Init());
		} catch (Exception e) {
			LogUtil.printLog(e.toString());
		}
	}

	public void NetDetect() {
		try {
			LogUtil.printLog("------------------DeviceAPI.NetDetect() = " + DeviceAPI.NetDetect());
		} catch (Exception e) {
			LogUtil.printLog(e.toString());
		}
	}

	/**
	 * The search environment is set up before this manager is registered, and SearchCallBack then
	 * receives each found device.
	 */
	public void InitSearchEnv() {
		DeviceAPI.InitSearchEnv();
		DeviceAPI.SetSearchDeviceCallBack(this);
	}

	/**
	 * Reverse order of InitSearchEnv: the callback is cleared first, so no search result reaches
	 * this manager during cleanup.
	 */
	public void unInitSearchEnv() {
		DeviceAPI.SetSearchDeviceCallBack(null);
		DeviceAPI.CleanupSearchEnv();
	}

	/**
	 * 根据数据库更新数据列表
	 */
	public void reloadCamList() {
		List<CameraBean> camList = cameraDao.queryAll();

		// The list is rebuilt only from database rows, so cameras held only in memory (the IVY
		// branch of addCamera) are dropped here.
		cameraList.clear();
		if (camList.size() > 0) {
			JSONArray devIds = new JSONArray();
			for (CameraBean cb : camList) {
				// The concrete Camera type is used; RealDataCallBack and PlayBackCallBack later
				// cast list entries back to Camera.
				BCamera camera = new Camera();
				camera.setCameraBean(cb);
				// Marks the camera as database-backed; deleteIVY and remvoeIVY keep such cameras
				// in the list.
				camera.setbSupportLocal(true);
				// Stays connecting until a status callback for its handle sets a real state.
				camera.setStatus(DeviceStatus.DEVICE_STATUS_CONNECTING);
				cameraList.add(camera);
				devIds.put(camera.getCameraBean().getDevID());
			}
			
			// For example, rows with IDs A and B give ["A","B"].
			camID_Json = devIds.toString();
		}

		// createCamera runs only after the whole list is built, with this manager as the callback
		// target for that camera.
		for (BCamera camera : cameraList) {
			camera.createCamera(CameraManager.this);

		}
		// Listeners receive the live list object, not a copy.
		for (CameraEventListener el : eventListeners) {
			el.onCameraLoadFinishEvent(cameraList);
		}

	}

	/**
	 * 相机状态改变
	 */
	public void onCameraStatusChangeEvent(long handle, int status) {
		synchronized (eventListeners) {
			for (CameraEventListener el : eventListeners) {
				el.onCameraStatusChangeEvent(handle, status);
			}
		}

	}

	/**
	 * 销毁所有相机
	 */
	public void onDestory() {
		// Each camera is destroyed before the global DeviceAPI.Cleanup, and the list is cleared
		// last.
		for (BCamera cam : cameraList) {
			cam.destoryCamera();
		}

		DeviceAPI.Cleanup();

		cameraList.clear();
	}

	/**
	 * 功能说明：注册相机事件监听
	 */
	public void registerEventListener(CameraEventListener lister) {
		// Vector.add keeps duplicates, so a listener registered twice gets every event twice.
		synchronized (eventListeners) {
			eventListeners.add(lister);
		}
	}

	/**
	 * 功能说明：取消监听事件
	 */
	public void unRegisterEventListener(CameraEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	/**
	 * The in-memory list is checked first; the database check also counts cameras stored but not
	 * yet loaded.
	 */
	public boolean isExistCam(String devId) {
		for (int i = 0; i < cameraList.size(); i++) {

			if (devId.equals(cameraList.get(i).getCameraBean().getDevID())) {
				return true;
			}
		}

		return cameraDao.isExist(devId);
	}

	/**
	 * Returns false for null and for every IVY camera; otherwise it returns whether the device ID
	 * was already stored, so true means nothing was added.
	 */
	public boolean addCamera(BCamera cam) {
		android.util.Log.e("add camera", "1");
		synchronized (cameraList) {
			android.util.Log.e("add camera", "2");
			if (cam == null){
				return false;
			}
			android.util.Log.e("add camera", "3");
			// IVY cameras are kept only in memory and never written to the database; if the device
			// ID is already listed, that entry just gets the IVY flag and an update event.
			if (cam.isSupportIVYService()){
				android.util.Log.e("add camera", "4");
				BCamera tcam = getCamera(cam.getCameraBean().getDevID());
				if (tcam == null){
					cameraList.add(cam);
					cam.setStatus(DeviceStatus.DEVICE_STATUS_NOT_ON_LINE);
					cam.createCamera(CameraManager.this);
					for (CameraEventListener el : eventListeners) {

						el.onCameraAddEvent(cam);

					}
				}else{
					tcam.setSupportIVYService(true);
					for (CameraEventListener el : eventListeners) {

						el.onCameraUpdateEvent(tcam);

					}
				}
				// The IVY branch returns false whether the camera was added or only updated.
				return false;
			}else{
				android.util.Log.e("add camera", "5");
				// For stored cameras the database, not the list, decides whether the ID is a
				// duplicate.
				boolean isExist = cameraDao.isExist(cam.getCameraBean().getDevID());
				android.util.Log.e("add camera", "7");
				if (!isExist) {
					android.util.Log.e("add camera", "8");
					cameraDao.insert(cam.getCameraBean());
					// A camera already online is not recreated; any other status is reset to
					// not-online and createCamera opens it.
					if (cam.getStatus() == DeviceStatus.DEVICE_STATUS_ON_LINE){
						android.util.Log.e("add camera", "9");
					}else{
						android.util.Log.e("add camera", "10");
						cam.setStatus(DeviceStatus.DEVICE_STATUS_NOT_ON_LINE);
						cam.createCamera(CameraManager.this);
					}

					android.util.Log.e("add camera", "6");

					cameraList.add(cam);

					for (CameraEventListener el : eventListeners) {

						el.onCameraAddEvent(cam);

					}
				}
				android.util.Log.e("add camera", "11");
				return isExist;
			}

		}

	}

	/**
	 * 功能说明:从数据库中删除已添加的相机，同时将其从相机列表里删除
	 */
	public boolean deleteCamera(BCamera cam) {
		synchronized (cameraList) {

			// The row is deleted by its primary id; messages for the device ID are removed only
			// when that delete succeeds.
			if (cameraDao.delete(cam.getCameraBean().getId())) {

				MessageDao.getInstance(context).delete(cam.getCameraBean().getDevID());

			}

			// Removes only the first list entry with the same device ID; the break stops the loop
			// before the shrunken list is indexed again. The result is true whatever the database
			// delete did.
			int size = cameraList.size();
			for (int i = 0; i < size; i++) {
				BCamera tcam = cameraList.get(i);
				if (tcam.getCameraBean().getDevID().equals(cam.getCameraBean().getDevID())) {
					cameraList.remove(tcam);
					break;
				}
			}
			return true;
		}

	}

	/**
	 * The database is written before listeners are told; an exception from one listener ends the
	 * loop for the rest but is caught here.
	 */
	public void updateCamera(BCamera cam) {
		cameraDao.update(cam.getCameraBean());
		try {
			for (CameraEventListener el : eventListeners) {

				el.onCameraUpdateEvent(cam);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every camera that is IVY-enabled and not database-backed. The count of such cameras
	 * bounds the number of passes; each pass walks the list by index and removes each match it
	 * meets, so later passes catch entries that shifted into an index already visited.
	 */
	public void deleteIVY(){
		int ivyCount = 0;
		for (int i = 0; i < cameraList.size(); i++) {
			BCamera tcam = cameraList.get(i);
			if(tcam.isSupportIVYService() && !tcam.isbSupportLocal()){
				ivyCount +=1;
			}
		}
		
		for (int i = 0; i < ivyCount; i++) {
			for (int j = 0; j < cameraList.size(); j++) {
				BCamera tcam = cameraList.get(j);
				if(tcam.isSupportIVYService() && !tcam.isbSupportLocal()){
					// The camera is destroyed and its IVY flag cleared before listeners see the
					// update, then it leaves the list.
					tcam.destoryCamera();
					tcam.setSupportIVYService(false);
					for (CameraEventListener el : eventListeners) {

						el.onCameraUpdateEvent(tcam);

					}
					cameraList.remove(tcam);
				}
			}
		}
		
	}
	
	/**
	 * For the camera with the same device ID: an IVY-only camera is destroyed, removed and
	 * reported, then the method returns at once; a database-backed one stays listed and only loses
	 * its IVY flag.
	 */
	public void remvoeIVY(BCamera cam){
		
		int size = cameraList.size();
		for (int i = 0; i < size; i++) {
			BCamera tcam = cameraList.get(i);
			if(tcam.getCameraBean().getDevID().equals(cam.getCameraBean().getDevID())){
				if(tcam.isSupportIVYService() && !tcam.isbSupportLocal()){
					tcam.destoryCamera();
					cameraList.remove(tcam);
					
					for (CameraEventListener el : eventListeners) {

						el.onCameraUpdateEvent(tcam);

					}
					return;
				}else{
					tcam.setSupportIVYService(false);
				}
			}
		}
		
	}
	/**
	 * 通过摄像头句柄获取摄像头实例
	 */
	public BCamera getCamera(long handle) {
		// Linear search; returns the first camera with this handle, or null when none matches.
		for (BCamera cam : cameraList) {
			if (cam.getCamHandler() == handle) {
				return cam;
			}
		}

		return null;
	}

	/**
	 * 通过设备ID获取摄像头实例
	 */
	public BCamera getCamera(String devId) {
		Log.e("Getting Camera", "FROM LIST!");
		for (BCamera cam : cameraList) {
			Log.e("Getting Camera", "1");
			if (cam.getCameraBean().getDevID().equals(devId)) {
				return cam;
			}
		}

		return null;
	}

	/**
	 * Returns the live list, not a copy, so callers see later additions and removals.
	 */
	public List<BCamera> getCameraList() {
		return cameraList;
	}

	/**
	 * take a picture 摄像头截图回调
	 * 
	 * @param handle
	 * @param imagedata
	 * @param size
	 */
	@Override
	public void onSnapImageCallBack(long handle, byte[] imagedata, int size) {
		try {
			synchronized (eventListeners) {
			
					for (CameraEventListener el : eventListeners) {
						el.onCameraSnapShotEvent(handle, imagedata, size);
					}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 视频报警图像回复事件
	 */
	@Override
	public void onTFImageCallBack(long handle, byte[] imagedata, int size) {

		
		synchronized (eventListeners) {
			for (CameraEventListener el : eventListeners) {

				el.onAlarmImageEvent(handle, imagedata, size);

			}
		}

	}

	/**
	 * Video frames arriving here are ignored.
	 */
	@Override
	public void onVideoDataCallBack(long handle, byte[] videodata, int size, int i) {
     

	}

	/**
	 * 
	 * 摄像头状态变化回调
	 */
	@Override
	public void onCameraStatusEvent(long handle, long lstatus) {

		try {
			// The long status is narrowed to int before use and before listeners see it.
			int status = new Long(lstatus).intValue();
			synchronized (cameraList) {
				int size = cameraList.size();
				for (int i = 0; i < size; i++) {
					BCamera camera = cameraList.get(i);
					if (camera.getCamHandler() == handle) {

						camera.setStatus(status);
						// getTypeCount limits this status query to the first two online
						// transitions: count 0 asks and becomes 1, count 1 asks and becomes 2,
						// count 2 skips it.
						if (camera.getGetTypeCount() < 2 && status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
						
							camera.GetCameraParam(ParamNewKey.GET_CGI_STATUS_PARAM_KEY);
							camera.setGetTypeCount((camera.getGetTypeCount() + 1));
						}

						// Every online transition requests these parameters again; replies return
						// through ConfigCallBack.
						if (status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
							camera.GetCameraParam(ParamNewKey.GET_CGI_USERPWD_PARAM_KEY);
							PushSetParam(camera);
							camera.GetCameraParam(ParamNewKey.GET_CGI_DATETIME_PARAM_KEY);
							if (camera.getCameraBean().getDeviceType() == CameraType.ALARM_CAMERA) {
								camera.GetCameraParam(0x60bf);
							}
							camera.GetCameraParam(ParamNewKey.BA_CGI_SET_SNAPSHOT);

						}
					}

				}
			}

			// Listeners are notified even when no camera matched the handle.
			synchronized (eventListeners) {
				for (CameraEventListener el : eventListeners) {

					el.onCameraStatusChangeEvent(handle, status);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 获取文件列表
	 */
	@Override
	public void onRecordFileListCallBack(long handle, String filelist, int type) {
		try {
			synchronized (eventListeners) {

				for (CameraEventListener el : eventListeners) {

					el.onRecordFileList(handle, filelist, type);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * 
	 * 播放文件回调
	 */
	@Override
	public void onRecordPositionCallBack(long handle, int playPos) {
		try {
			synchronized (eventListeners) {
				for (CameraEventListener el : eventListeners) {
					el.onRecordPlayPos(handle, playPos);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 报警事件
	 */
	@Override
	public void onAlarmPushCallBack(long handle, int alarmType) {
		try {
			synchronized (eventListeners) {
				
				for (CameraEventListener el : eventListeners) {
					el.onAlarmEvent(handle, alarmType);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 搜索设备回调
	 */
	@Override
	public void SearchCallBack(String structDevInfo) {

		// Null or empty search results are dropped without an event.
		if (StringUtil.isEmpty(structDevInfo)) {
			return;
		}

		try {
			// Every key read here is required; a missing one throws, the catch below handles it,
			// and listeners get no event for that device. sysver and streamid are read only so
			// that their absence aborts the same way.
			JSONObject devInfo = new JSONObject(structDevInfo);
			String mac = devInfo.getString("mac");
			String Devname = devInfo.getString("name");
			String ID = devInfo.getString("id");
			String ip = devInfo.getString("ip");
			int port = devInfo.getInt("port");
			int dev_type = devInfo.getInt("type");
			int smartconnect = devInfo.getInt("smartconnect");
			devInfo.getString("sysver");
			devInfo.getInt("streamid");

			CameraBean cb = new CameraBean();
			cb.setDeviceType(dev_type);
			cb.setDevMac(mac);
			cb.setDevID(ID);
			cb.setDevName(Devname);
			cb.setDevIP(ip);
			cb.setPort(port);
			// Found devices get admin as both user name and password before listeners see them.
			cb.setUsername("admin");
			cb.setPassword("admin");
			cb.setSmartConnect(smartconnect);

			synchronized (eventListeners) {
				for (CameraEventListener el : eventListeners) {
					el.onSerchEvent(cb);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 告警记录回调
	 */
	@Override
	public void onAlarmLogListCallBack(long handle, int count, String msg, String alltime, String alarmid, int iCount,
			int logid) {

		synchronized (eventListeners) {
			for (CameraEventListener el : eventListeners) {
				el.onAlarmLogList(handle, count, msg, alltime, alarmid, iCount, logid);
			}
		}

	}

	@Override
	public void AlarmCallBack(int handle, int logid, String alarmTime) {
		try {

			synchronized (eventListeners) {
				for (CameraEventListener el : eventListeners) {

					// Each listener gets two onAlarmEvent calls, one with the log id and one with
					// the alarm time string.
					el.onAlarmEvent(handle, logid);
					el.onAlarmEvent(handle, alarmTime);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onRecordLoading(final int handle, final int currentCnt, long currentSize) {

		
		synchronized (eventListeners) {

			for (CameraEventListener el : eventListeners) {
				el.onRecordLoading(handle, currentCnt, currentSize);

			}
		}

	}

	public void onRecordFinish(final int handle) {

	
		synchronized (eventListeners) {

			for (CameraEventListener el : eventListeners) {
				el.onRecordFinish(handle);
			}

		}

	}

	public String getCamID_Json() {
		return camID_Json;
	}

	public void PushSetParam(BCamera camera) throws JSONException {
	}

	public void RecordProgressEvent(int handle, final int dataSize) {
		
		synchronized (eventListeners) {

			for (CameraEventListener el : eventListeners) {

				// The handle and data size are passed in the handle and param slots of
				// onGetParamsEvent, with 10000 as the result code.
				el.onGetParamsEvent(handle, 10000, String.valueOf(dataSize));

			}
		}

	}

	/**
	 * 摄像头状态的回调
	 */
	@Override
	public void SDKEventCallBack(int handle, int iEventParam) {
		// The status is handled before it is logged.
		EventPro(handle, iEventParam);
		Log.v("SDKEventCallBack", "----------status:" + iEventParam);

	}

	/**
	 * Same flow as onCameraStatusEvent, but uses the BA_CGI_* keys whose replies ConfigCallBack
	 * parses by the same handle.
	 */
	public void EventPro(int handle, int status) {

		try {
			synchronized (cameraList) {
				int size = cameraList.size();
				for (int i = 0; i < size; i++) {
					BCamera camera = cameraList.get(i);
					if (camera.getCamHandler() == handle) {

						Log.v("EventPro", "----------status:" + status + "ID:" + camera.getCameraBean().getDevID());
						camera.setStatus(status);

						// On the first two online transitions, encoder parameters are also
						// requested, besides the status query.
						if (camera.getGetTypeCount() < 2 && status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
							camera.GetCameraParam(ParamNewKey.BA_CGI_GET_STATUS);
							camera.setGetTypeCount((camera.getGetTypeCount() + 1));
							camera.GetCameraParam(ParamNewKey.BA_CGI_GET_ENCODER_PARAMS);
						}

						if (status == DeviceStatus.DEVICE_STATUS_ON_LINE) {
							camera.GetCameraParam(ParamNewKey.BA_CGI_GET_PARAMS);
							PushSetParam(camera);

							if (camera.getCameraBean().getDeviceType() == CameraType.ALARM_CAMERA) {
								camera.GetCameraParam(0x60bf);
							}
							camera.GetCameraParam(ParamNewKey.BA_CGI_SET_SNAPSHOT);

						}
					}

				}
			}

			synchronized (eventListeners) {
				for (CameraEventListener el : eventListeners) {
					el.onCameraStatusChangeEvent(handle, status);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void ConfigCallBack(int handle, int result, byte[] data, int size) {

		// result is the parameter key that identifies the reply. After the switch, listeners get
		// onGetParamsEvent with the raw text, or onSetParamsEvent with 1 or -1 when isGet was
		// cleared. Any exception that reaches the outer catch, such as malformed JSON in a case
		// without its own try, skips that final notification.
		try {
			String param = "";

			// isGet 为 true 时回调 onGetParamsEvent，否则回调 onSetParamsEvent
			boolean isGet = true;
			boolean isSuc = true;
			// 截图数据不按文本解析
			if (result != ParamNewKey.BA_CGI_SET_SNAPSHOT) {
			 // Text replies are decoded as UTF-8; for snapshots param stays empty and the raw
			 // bytes go to onSnapImageCallBack instead.
			 param = new String(data, "UTF-8");
			}
			// The replies below look the camera up in a copy taken under the list lock, since a
			// camera may be deleted meanwhile.
			List<BCamera> cams;
			// A copy taken under the lock lets later loops read it without holding cameraList.
			synchronized (cameraList) {
				cams = new ArrayList<>(cameraList);
			}
		
			switch (result) {

			case ParamNewKey.BA_CGI_GET_STATUS:
				LogUtil.printLog("BA_CGI_GET_STATUS param == " + param);
			

				for (int i = 0; i < cams.size(); i++) {
					BCamera camera = cams.get(i);
					if (camera.getCamHandler() == handle) {
					
						// Status replies are applied only while the camera's getTypeCount is below
						// 3.
						if (camera.getGetTypeCount() < 3) {

							int deviceType = 0;
							int timeline = 0;
							String sys_ver;
							String alias;
							try {
								JSONObject statusJson = new JSONObject(param);
								// sys_ver and alias are required: a missing one throws into the
								// inner catch, so fields already set on the bean stay in memory,
								// but the database update and update event are skipped.
								sys_ver = statusJson.getString("sys_ver");

								if (statusJson.has("devicetype")) {
									deviceType = statusJson.getInt("devicetype");
								}
								// 按版本号第四段确定带电池信息设备的类型
								if (statusJson.has("batstatus")) {
									String[] verParts = sys_ver.split("\\.");
								
									if (verParts.length >= 4 && "7".equals(verParts[3])) {
										deviceType = CameraType.CAMERA_Battery;
										int batstatus = statusJson.getInt("batstatus");
										camera.getCameraBean().setBattery(batstatus);
										
									}
									else if (verParts.length >= 4 && "8".equals(verParts[3]))
										deviceType = CameraType.CAMERA_QJ_Double_Light;
									else if (verParts.length >= 4 && "9".equals(verParts[3]))
										deviceType = CameraType.CAMERA_FACE_DETECTION;
									else if (verParts.length >= 4 && "6".equals(verParts[3]))
										deviceType = CameraType.CAMERA_MOVE;
									else if (verParts.length >= 4 && "12".equals(verParts[3]))
										deviceType = CameraType.CAMERA_YT_10;
									else if (verParts.length >= 4 && "11".equals(verParts[3])){
										deviceType = CameraType.CAMERA_4G;
										int batstatus = statusJson.getInt("batstatus");
										camera.getCameraBean().setBattery(batstatus);
									}else{
										// Other versions only read batstatus without storing it,
										// so a non-integer value still throws and aborts the
										// update.
										statusJson.getInt("batstatus");
									}
								}

								// 时间轴
								if (statusJson.has("timeline")) {
									timeline = statusJson.getInt("timeline");
								}
								if (statusJson.has("fn_4g")) {
									int is4g = statusJson.getInt("fn_4g");
									camera.getCameraBean().setFn_4g(is4g);
								}
								
								if (statusJson.has("fn_cloud_record")) {
									int isCloud = statusJson.getInt("fn_cloud_record");
									camera.getCameraBean().setFn_cloud_record(isCloud);
								}
								
								if (statusJson.has("linked_internet")) {
									int isInternet = statusJson.getInt("linked_internet");
									camera.getCameraBean().setlinked_internet(isInternet);
								}
								
								if (statusJson.has("linda_is_sleeping")) {
									int isSleep = statusJson.getInt("linda_is_sleeping");
									camera.getCameraBean().setLinda_is_sleeping(isSleep);
								}
								
								alias = statusJson.getString("alias");
								
								if (statusJson.has("sdstatus")) {
									int sdpresent = statusJson.getInt("sdstatus");
									camera.getCameraBean().setSdstatus(sdpresent);
								}
								// When both keys are present, record_sd_status wins because it is
								// set second.
								if (statusJson.has("record_sd_status")) {
									int sdpresent = statusJson.getInt("record_sd_status");
									camera.getCameraBean().setSdstatus(sdpresent);
								}
								if (statusJson.has("sdtotal")) {
									int sdtotal = statusJson.getInt("sdtotal");
									camera.getCameraBean().setSdtotal(sdtotal);
								}
								if (statusJson.has("sdfree")) {
									int sdfree = statusJson.getInt("sdfree");
									camera.getCameraBean().setSdfree(sdfree);
								}
								if (statusJson.has("mac")) {
									String mac = statusJson.getString("mac");
									camera.getCameraBean().setDevMac(mac);
								}
								if (statusJson.has("fn_custom3")) {
									int is3g = statusJson.getInt("fn_custom3");
									camera.getCameraBean().setFn_custom3(is3g);
								}
								
								if (statusJson.has("fn_custom4")) {
									int isBattery = statusJson.getInt("fn_custom4");
									camera.getCameraBean().setFn_custom4(isBattery);
								}
								
								if (statusJson.has("sim_type")) {
									int sim_type = statusJson.getInt("sim_type");
									camera.getCameraBean().setSim_type(sim_type);
								}
								
								if (statusJson.has("sim_iccid")) {
									String sim_iccid = statusJson.getString("sim_iccid");
									camera.getCameraBean().setSim_iccid(sim_iccid);
								}
								
								if (statusJson.has("sim_phonenum")) {
									String sim_phonenum = statusJson.getString("sim_phonenum");
									camera.getCameraBean().setSim_phonenum(sim_phonenum);
								}
								
								if (statusJson.has("signal_level_sim")) {
									int signal_level_sim = statusJson.getInt("signal_level_sim");
									camera.getCameraBean().setSignal_level_sim(signal_level_sim);
								}

								// deviceType stays 0 when neither devicetype nor a version mapping
								// set it; timeline is 0 when absent. Writing to the database keeps
								// these values across reloadCamList.
								camera.getCameraBean().setDeviceType(deviceType);
								camera.getCameraBean().setDevName(alias);
								camera.getCameraBean().setSys_ver(sys_ver);
								camera.getCameraBean().setTimeLine(timeline);
								cameraDao.update(camera.getCameraBean());
								synchronized (eventListeners) {
									// Listeners are called on a copy, so one that registers or
									// unregisters during the callback does not disturb this loop.
									Vector<CameraEventListener> vector = new Vector<CameraEventListener>();
									vector.addAll(eventListeners);
									for (CameraEventListener el : vector) {

										el.onCameraUpdateEvent(camera);

									}
									vector.clear();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Both branches leave the camera loop after the first handle match.
							break;
						} else {
							break;
						}

					}

				}

				break;

			case ParamNewKey.BA_CGI_GET_PARAMS:
				for (int i = 0; i < cams.size(); i++) {
					BCamera camera = cams.get(i);
					if (camera.getCamHandler() == handle) {
						// The same reply text feeds both helpers; the second sends a set-date
						// request back to the camera.
						SetUserAdmin(camera, result, param, size);
						SetDateTime_ParamNewKey(camera, result, param, size);
						break;
					}
				}
				break;

			case ParamNewKey.BA_CGI_GET_ENCODER_PARAMS:
				for (int i = 0; i < cams.size(); i++) {
					BCamera camera = cams.get(i);
					if (camera.getCamHandler() == handle) {

						// Parsed outside any inner try, so malformed JSON jumps to the outer
						// catch. These fields are not written to the database here, and Cameratype
						// overwrites a type set from the status reply.
						JSONObject encoderJson = new JSONObject(param);

						if (encoderJson.has("ircut")) {
							int ircut = encoderJson.getInt("ircut");
							camera.getCameraBean().setIrcut(ircut);
						}

						if (encoderJson.has("Cameratype")) {

							int cameraType = encoderJson.getInt("Cameratype");
							camera.getCameraBean().setDeviceType(cameraType);
						}
						if (encoderJson.has("flip")) {
							int flip = encoderJson.getInt("flip");
							camera.getCameraBean().setFlip(flip);
						}
					}
				}
				break;

			case ParamNewKey.BA_CGI_GET_RECORD_FILE:
			case ParamNewKey.BA_CGI_GET_PB_DAY:
			case ParamNewKey.BA_CGI_GET_PB_MONTH:
				// The result key is passed on as the list type, so listeners can tell record, day
				// and month lists apart.
				onRecordFileListCallBack(handle, param, result);
				break;

			case ParamNewKey.BA_CGI_SET_ALARM:
			case ParamNewKey.BA_CGI_SET_USER:
			case ParamNewKey.BA_CGI_SET_MAIL:
			case ParamNewKey.BA_CGI_SET_WIFI:
			case ParamNewKey.BA_CGI_SET_DATE:
			case ParamNewKey.BA_CGI_SET_RECORDSCH:
			case 24766:
			case ParamNewKey.BA_CGI_SET_VOICE_LANGUAGE:
			case ParamNewKey.BA_CGI_SET_LED:
			case ParamNewKey.BA_CGI_SET_ALARM_TIME:
			case ParamNewKey.BA_CGI_SET_RECORD_TIME:
				// 设置类结果，result 为 ok 或 0 表示成功
				isGet = false;
				JSONObject setResultJson = new JSONObject(param);
				if (setResultJson.has("result")) {
					String setResult = setResultJson.getString("result");
					if (setResult.equals("ok") || setResult.equals("0")) {

					} else {
						
						isSuc = false;
					}
				} else {
					
					isSuc = false;
				}

				break;

			case ParamNewKey.BA_CGI_SET_SNAPSHOT:
				// Listeners get the image bytes here and, because isGet stays true, also an
				// onGetParamsEvent with an empty param.
				onSnapImageCallBack(handle, data, size);
				break;

			case ParamNewKey.BA_CGI_GET_ALARMLOG:
			case ParamNewKey.BA_CGI_PHOTO_LIST:
			case 24806:
				// Parsed only to check the JSON; invalid text throws to the outer catch, so
				// listeners get no event for this reply.
				new JSONObject(param);
				break;

			case 24767:  //区域报警获取
				 for (int i = 0; i < cams.size(); i++) {
		                BCamera camera = cams.get(i);
		                if (camera.getCamHandler() == handle) {
		                     try {
								JSONObject j = new JSONObject(param);
								int zone = j.getInt("zonestatus");
								camera.setZone_arming(zone);
								synchronized (eventListeners) {
									Vector<CameraEventListener> vector = new Vector<CameraEventListener>();
									vector.addAll(eventListeners);
					                for (CameraEventListener el : vector) {
					                	  el.onCameraUpdateEvent(camera);
					                }
					                vector.clear();
					            }
		                     
							} catch (JSONException e) {
								e.printStackTrace();
							}
		                     break;
		                    }
				 }
				break;

			case ParamNewKey.BA_CGI_P2P_UPGRADE_FIRMWARE:
				isGet = false;
				// Reported to listeners as a set result of -1; TransmitFileCallBack passes on the
				// transfer result code under the same key.
				isSuc = false;
				new JSONObject(param).has("result");
				break;

			case ParamNewKey.BA_CGI_SET_IVY:  //IVY 设置
				JSONObject ivySetJson = new JSONObject(param);
				// Without a result key isGet stays true, and listeners get the raw text through
				// onGetParamsEvent.
				if (ivySetJson.has("result")) {
					isGet = false;
					String res = ivySetJson.getString("result");
				
					if (res.equals("ok") || res.equals("0")) {

					} else {
						isSuc = false;
					}
				}
			
				break;

			case ParamNewKey.BA_CGI_GET_IVY:  //IVY 状态获取
				JSONObject ivyStatusJson = new JSONObject(param);
				if (ivyStatusJson.has("ivy_status")) {
					ivyStatusJson.getInt("ivy_status");
				}

				break;

			default:
				break;
			}

			synchronized (eventListeners) {

				Vector<CameraEventListener> tListeners = new Vector<CameraEventListener>();
				tListeners.addAll(eventListeners);
				for (CameraEventListener el : tListeners) {
					if (isGet) {
						el.onGetParamsEvent(handle, result, param);

					} else {

						el.onSetParamsEvent(handle, result, isSuc ? 1 : -1);

					}

				}

				tListeners.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void TransmitFileCallBack(int handle, int result) {
		
		   int size = cameraList.size();

		    for(int i = 0; i < size; i++){
		    	BCamera camera = cameraList.get(i);
		    	if(camera.getCamHandler() == handle){

		    		break;
		    	}
		    }
		   
		   // Every listener gets onSetParamsEvent under the firmware-upgrade key, with the raw
		   // transfer result code.
		   synchronized (eventListeners) {
	        	
	        	Vector<CameraEventListener> tListeners = new Vector<CameraEventListener>();
	        	tListeners.addAll(eventListeners);
	            for (CameraEventListener el : tListeners) {
	                          		
	            	el.onSetParamsEvent(handle, ParamNewKey.BA_CGI_P2P_UPGRADE_FIRMWARE, result);
	                

	            }
	            
	            tListeners.clear();
	        }

	}

	@Override
	public void RealDataCallBack(int handle, int FrameType, byte[] pbuff, int FrameSize) {
		// The int argument selects the getCamera(long) overload, so the handle is matched against
		// camera handles. Frames for an unknown handle are dropped.
		Camera camera = (Camera) getCamera(handle);
		if (camera != null) {
			camera.RealDataCallBack(handle, FrameType, pbuff, FrameSize);
		}

	}

	@Override
	public void PlayBackCallBack(int handle, int FrameType, byte[] pbuff, int FrameSize) {
		// Frames for a handle with no camera are dropped, as in RealDataCallBack.
		Camera camera = (Camera) getCamera(handle);

		if (camera != null) {
			camera.PlayBackCallBack(handle, FrameType, pbuff, FrameSize);
		}

	}

	/**
	 * Requires user3_name, user2_name and tz; a missing key aborts before listeners are told,
	 * while setters already run stay applied.
	 */
	private void SetUserAdmin(BCamera camera, int result, String param, int size) {

		try {

			JSONObject paramsJson = new JSONObject(param);

			
			camera.setAdminUser(paramsJson.getString("user3_name"));
			camera.setOptUser(paramsJson.getString("user2_name"));
			camera.setTimeZone(paramsJson.getInt("tz"));

			synchronized (eventListeners) {
				Vector<CameraEventListener> tListeners = new Vector<CameraEventListener>();
				tListeners.addAll(eventListeners);
				for (CameraEventListener el : tListeners) {

					el.onCameraUpdateEvent(camera);

				}

				tListeners.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends BA_CGI_SET_DATE with the camera's own tz and NTP settings and the phone's current time
	 * in whole seconds; for example, 5,000,123 ms becomes now = 5000. Missing tz, ntp_enable or
	 * ntp_svr aborts without sending anything.
	 */
	private void SetDateTime_ParamNewKey(BCamera camera, int result, String param, int size) {

		try {

			JSONObject paramsJson = new JSONObject(param);

			int jsonTimeZone;
			int ntp_enable;
			String ntp_svr;

			jsonTimeZone = paramsJson.getInt("tz");
			ntp_enable = paramsJson.getInt("ntp_enable");
			ntp_svr = paramsJson.getString("ntp_svr");

			JSONObject j = new JSONObject();

			Calendar cal = Calendar.getInstance();

			j.put("now", (int) (cal.getTimeInMillis() / 1000));
			j.put("tz", jsonTimeZone);
			j.put("ntp_svr", ntp_svr);

			j.put("ntp_enable", ntp_enable);

			camera.SetCameraParam(ParamNewKey.BA_CGI_SET_DATE, j.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	 /**
	  * Stores the token, applies success to every camera's push flag, and runs PushSetParam again
	  * for cameras that are online. A non-JSON exception from one camera ends the loop for the
	  * cameras after it.
	  */
	 public void set_push_device_token(int success, String registid)
	{


	    GX_device_token = registid;

	    try
	    {

	        for(int i = 0; i < cameraList.size(); i++)
	        {

	        	BCamera camera = cameraList.get(i);
	            camera.setSupportPush(success);

	            if(camera != null && camera.getStatus() == DeviceStatus.DEVICE_STATUS_ON_LINE)
	            {
	                try {
						PushSetParam(camera);
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }
	        }
	    }
	    catch (Exception e){
	        e.printStackTrace();
	    }

	}
}
