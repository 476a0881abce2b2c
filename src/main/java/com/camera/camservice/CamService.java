/*
 * Keeps the camera layer running in the background and turns camera alarms into stored messages,
 * notifications and alarm pictures. onCreate schedules a repeating alarm that restarts this
 * service, initializes CameraManager, and registers cameraEvent on a pool thread. alarmEvent
 * filters each alarm by camera status and doorbell state, inserts a MessageBean, keeps its row id
 * in sanpMap under the camera id and requests a snapshot. The snapshot callback saves the picture
 * and writes its path into that row, while pauseHandler later cancels the notification or clears a
 * camera's alarm flag.
 */
package com.camera.camservice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraEvent;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.camManager.CameraManager;
import com.renretia.camManager.MessageBean;
import com.renretia.db.MessageDao;
import com.renretia.util.LogUtil;
import com.renretia.util.PreferencesUtil;
import com.camera.bean.Contants;
import com.camera.event.EventManager;
import com.camera.utils.FileHelper;
import com.equineeye.R;
import com.threadpool.ThreadPoolExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CamService extends Service {

	public static final String ONCLICK = "com.bluecam.alarm.onclick";

	public static boolean isBackground = false;

	private NotificationManager notificationManager;
	private CameraManager cameraManager;
	private ThreadPoolExecutor poolExecutor;
	private EventManager eventManager;
	private MediaPlayer mediaPlayer;

	private MessageDao messageDao;

	private boolean isSnapShot = false;
	/**
	 * Maps a camera id to the message row still waiting for its picture; a second alarm from that
	 * camera before the picture arrives replaces the id, so only the newer row gets the path.
	 */
	private Map<Long, Integer> sanpMap = new HashMap<Long, Integer>();

	private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

	private AlarmManager mAlarmManager = null;

	private PendingIntent mPendingIntent = null;

	@Override
	public void onCreate() {
		Intent intent = new Intent(this.getApplicationContext(),
				CamService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The pending intent targets this service, so each firing, about every 30000 ms, calls
		// onStartCommand again; RTC alarms do not wake a sleeping device.
		mPendingIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);

		mAlarmManager.setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis(), 30000, mPendingIntent);
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		messageDao = MessageDao.getInstance(this.getApplicationContext());

		cameraManager = CameraManager.getDeviceManager(this
				.getApplicationContext());
		poolExecutor = ThreadPoolExecutor.getThreadPool(10);
		eventManager = EventManager.getEventManager();
		// initialize runs on the calling thread, but listener registration runs on the pool, so no
		// alarm callbacks arrive until that task has run.
		cameraManager.initialize();

		poolExecutor.execute(new Runnable() {
			public void run() {
				cameraManager.initCameraManager();
				cameraManager.registerEventListener(cameraEvent);
			}
		});

		System.out.println("-------onCreate-------");

	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed; the intent is
	 * ignored, which matters because it can be null on such a restart.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cameraManager.onDestory();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * A non-empty alarmMsg replaces type with its alarmtype; for alarmtype 9 the nested param JSON
	 * replaces it again with alarm433type and adds a sensor name. A parse error keeps what was
	 * already read, so a missing devname leaves devName empty with type already replaced.
	 */
	private void alarmEvent(long cameraId, String alarmMsg, int type) {

		String devName = "";
		String alarm433Name = "";
		if (!TextUtils.isEmpty(alarmMsg)) {
			try {
				JSONObject obj = new JSONObject(alarmMsg);
				type = obj.getInt("alarmtype");
				String param = obj.getString("param");
				devName = obj.getString("devname");
				switch (type) {
				case 9:
					JSONObject json = new JSONObject(param);
					type = json.getInt("alarm433type");
					alarm433Name = json.getString("name");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		BCamera camera = cameraManager.getCamera(cameraId);
		if (camera == null)
			return;

		// 防止门铃产生两次告警
		synchronized (this) {

			// Any status other than 1, -23 included, ends the alarm here with nothing stored.
			if (camera.getStatus() == -23)
				return;
			if (camera.getStatus() != 1)
				return;

			// Device type 2 is handled as a doorbell: skipped while playing, otherwise checked
			// again after a 500 ms wait made while holding the lock. The call flag set below is
			// never cleared by this service, so later doorbell alarms for that camera stop here.
			if (camera.getCameraBean().getDeviceType() == 2) {
				LogUtil.printLog("isPlaying ==" + camera.isPlaying());
				if (camera.isPlaying() == true)
					return;

				LogUtil.printLog("isDoorbellCall ==" + camera.isDoorbellCall());
				if (camera.isDoorbellCall() == false) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (camera.isDoorbellCall() == true)
					return;

				camera.setDoorbellCall(true);
			}

			String msg = Contants.getAlarmMsgForType(this, type);
			if (TextUtils.isEmpty(msg))
				return;
			// With devname "Gate", no 433 name and a motion alarm, this gives "Gate", two spaces,
			// then the motion text.
			msg = devName + " " + alarm433Name + " " + msg;

			// Stored unread with an empty local path, which saveSnapShot fills in once this
			// camera's picture arrives.
			MessageBean bean = new MessageBean();
			bean.setAlarmType(type);
			bean.setDid(camera.getCameraBean().getDevID());
			bean.setMessage(msg);
			bean.setTime(System.currentTimeMillis());
			bean.setLocalPath("");
			bean.setRead(0);
			bean.setDeviceName(camera.getCameraBean().getDevName());
			bean.setMsgType(3);
			int id = messageDao.insert(bean);

            Log.e("ALARM EVENt","NICE!");
            // here is where we make snap shot

			sanpMap.put(cameraId, id);
			isSnapShot = true;
			camera.GetCameraParam(ParamNewKey.BA_CGI_SET_SNAPSHOT);

			if (PreferencesUtil.getBoolean(this, "alarm_toast",
					true))
				showNotification(camera, msg, type);

		}
	}

	private Handler pauseHandler = new Handler() {
		// what 0 cancels notification 1000, the id showNotification always uses; what 1 clears the
		// alarm flag of the BCamera passed as obj.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notificationManager.cancel(1000);
				break;
			case 1:
				((BCamera) msg.obj).setAlarm(false);
				break;

			}
		}
	};

	public void createNotificationChannel(NotificationManager notificationManager, String channel_id, String channel_name){
		NotificationChannel channel = new NotificationChannel(channel_id, channel_name, android.app.NotificationManager.IMPORTANCE_HIGH);
		channel.setDescription("");
		channel.enableLights(true);
		channel.setLightColor(Color.RED);
		channel.enableVibration(true);
		channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

		
		notificationManager.createNotificationChannel(channel);
	}

	private void showNotification(BCamera camera, String alarmMsg, int type) {
		format.format(new Date());
		boolean isDoorbell = camera.getCameraBean().getDeviceType() == 2;
		String devName = "Equine Eye " + alarmMsg;
		
		Notification notification=null;
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { 
			notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.info_icon).setContentText(devName).build();
		}else {
			String channelId = "1000";
			String channelName = devName;
			createNotificationChannel(notificationManager,channelId, channelName);
			notification = new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.info_icon).setContentText(devName).build();
		}
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// Doorbell alarms other than type 6 are insistent, repeating their sound until cancelled,
		// and pauseHandler cancels them after 20000 ms.
		if (isDoorbell) {
			if (type != 6) {
				// 响铃
				notification.flags |= Notification.FLAG_INSISTENT;
				pauseHandler.sendEmptyMessageDelayed(0, 20000);
			}
		}

		acquire();
		notificationManager.notify(1000, notification);


		// A non-doorbell camera that is playing hands the alarm to eventManager and returns, so
		// its alarm flag is not set.
		if (!isDoorbell && camera.isPlaying()) {

			if (eventManager != null) {
				eventManager.alarmEvent(camera, alarmMsg, type);
				return;

			}
		} 
		
		// The flag is cleared 8000 ms later; a camera already flagged gets no second clear
		// scheduled.
		if (!camera.isAlarm()) {
			camera.setAlarm(true);
			Message msg = pauseHandler.obtainMessage(1, camera);
			pauseHandler.sendMessageDelayed(msg, 8000);
		}
		
	}

	public void acquire() {
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it on briefly
		// after the immediate release below.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE,
				"BridgeService");
		wakeLock.acquire();
		if (wakeLock.isHeld())
			wakeLock.release();
	}

	// ------------------------------------------------------------------------
	private void saveSnapShot(long did, byte[] snapShot, int size) {
			Log.e("SAVE SNAPSHOT","1");
		Bitmap bitmap = null;
		// A 1920x1080 image over the size limit decodes at 960x540; a failed decode returns and
		// leaves the pending entry in sanpMap.
		synchronized (sanpMap) {
			// large snapshots are decoded at half resolution
			if (size > 101376) {
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inPreferredConfig = Bitmap.Config.ARGB_8888;
				option.inSampleSize = 2;
				bitmap = BitmapFactory.decodeByteArray(snapShot, 0, size,
						option);
			} else {
				bitmap = BitmapFactory.decodeByteArray(snapShot, 0, size);
			}
			if (bitmap == null)
				return;
			// This only checks that some camera has a pending row; the call below then looks up
			// this camera's own id.
			if (!sanpMap.isEmpty())
				saveSnapShot(bitmap, did);
		}

	}

	private void saveSnapShot(Bitmap bitmap, long did) {
			Log.e("SAVE SNAPSHOT","2");
		if (bitmap == null) {
			Integer id = sanpMap.get(did);
			if (id == null)
				return;
			messageDao.delete(id);
			return;
		}

		if (sanpMap == null)
			return;
		BCamera camera = cameraManager.getCamera(did);
		if (camera == null)
			return;

		Integer id = sanpMap.get(did);
		if (id == null)
			return;

		// The name is the timestamp, the device id, "_alarm_" and one more than the stored picture
		// count, so 4 saved pictures give "_alarm_5.jpg".
		int count = messageDao.getPictureCount(camera.getCameraBean()
				.getDevID()) + 1;
		String path = FileHelper.savePicturetoDisk(
				bitmap,
				fileNameFormat.format(new Date()) + "_"
						+ camera.getCameraBean().getDevID() + "_alarm_" + count
						+ ".jpg");
		// If saving fails, the entry stays in sanpMap, so a later snapshot from this camera can
		// still fill the row.
		if (TextUtils.isEmpty(path))
			return;
		messageDao.setPicturePaht(id, path);
		sanpMap.remove(did);

		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		sendBroadcast(intent);
	}

	private CameraEvent cameraEvent = new CameraEvent() {

		@Override
		public void onCameraSnapShotEvent(long did, byte[] snapShot, int size) {
			CamService.this.saveSnapShot(did, snapShot, size);
		}

		@Override
		public void onAlarmEvent(long did, String alarmMsg) {
			LogUtil.printLog("onAlarmEvent --->alarmMsg == " + alarmMsg);
			// This lock is the listener object, not the service lock taken inside alarmEvent.
			synchronized (this) {
				CamService.this.alarmEvent(did, alarmMsg, 0);
			}

		}

		@Override
		public void onAlarmEvent(long did, int type) {
			// Bare-type alarms pass an empty message, so the type is used as given and both names
			// stay empty.
			CamService.this.alarmEvent(did, "", type);
		}
	};

	private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Looks up the camera by its string id, flags its alarm, starts an activity with the
			// received intent and clears the flag after 8000 ms.
			if (intent.getAction().equals(ONCLICK)) {
				String did = intent.getStringExtra("camID");
				BCamera camera = cameraManager.getCamera(did);
				camera.setAlarm(true);
				startActivity(intent);
				Message msg = pauseHandler.obtainMessage(1, camera);
				pauseHandler.sendMessageDelayed(msg, 8000);
			}
		}
	};

	private void forwardCam(BCamera camera) {
	}

}
