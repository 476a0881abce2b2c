/*
 * Holds app-wide constant values and static helpers that map camera codes to resources: battery
 * levels to drawable IDs, and alarm types to localized text. CamService relies on
 * getAlarmMsgForType and treats its empty result as an alarm to ignore.
 */
package com.camera.bean;

import android.content.Context;

import com.equineeye.R;
import com.renretia.camManager.CameraContants;

public class Contants {


	public static final String APP_NAME = "BlueCam";
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public final static String DEFAULT_CAM_PWD = "admin";


	public static final String GX_APP_KEY = "YOUR_GX_APP_KEY";


	public class PushPlatform {
		//推送平台
		public static final int GX_PUSH  = 1;
	}


	public static int getCameraType(int modelId){
		return 0;
	}
	
	//设备在线状态
	public static String getOnlineStatusString(int status, Context context) {
		return "";
	}

	/**
	 * Levels 1 to 5 each pick the drawable one step higher, so level 3 gives battery_4; 0,
	 * negative values and anything above 5 fall to battery_1.
	 */
	public static int getBatteryLable(int level) {
		switch (level) {
		case 1:
			return R.drawable.battery_2;
		case 2:
			return R.drawable.battery_3;
		case 3:
			return R.drawable.battery_4;
		case 4:
			return R.drawable.battery_5;
		case 5:
			return R.drawable.battery_6;
		default:
			return R.drawable.battery_1;
		}
	}

	public static int getCamera4GSign(int h4) {
		return 0;
	}
	
	/**
	 * Seven alarm codes map to string resources; any other code leaves the empty string, so
	 * callers must check for it, and context is only used when a code matches.
	 */
	public static String getAlarmMsgForType(Context context, int alarmType) {
		String str = "";
		switch (alarmType) {
		case CameraContants.AlarmType.NET_EVENT_ALARM_MOTION_START:
			str = context.getString(R.string.alarm_motion);
			break;
		case CameraContants.AlarmType.NET_EVENT_ALARM_AUDIO_START:
			str = context.getString(R.string.alarm_sound);
			break;
		case CameraContants.AlarmType.NET_EVENT_ALARM_GPIO_START:
			str = context.getString(R.string.alarm_io);
			break;
		case CameraContants.AlarmType.NET_EVENT_ALARM_IR:
			str = context.getString(R.string.alarm_infrared);
			break;
		case CameraContants.AlarmType.NET_EVENT_ALARM_433MHZ:
			str = context.getString(R.string.alarm_433);
			break;
		case CameraContants.AlarmType.NET_EVENT_ALARM_DOORBELL:
			str = context.getString(R.string.alarm_doorbell);
			break;
		case CameraContants.AlarmType.NET_EVENT_ALARM_FIGURE_ARMED:
			str = context.getString(R.string.alarm_person);
			break;
		}

		return str;
	}


	public static int getAlarm433Type(int type){
		return 0;
	}

	public static String getAlarm433TypeLable(Context context,int type){
		return "";
	}
}
