/*
 * Contract of void callbacks. Events identify cameras by their long handle (cameId), except add,
 * update and load-finish, which pass BCamera objects, and onSerchEvent, which passes a CameraBean.
 */
package com.renretia.camManager.listener;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraBean;

import java.util.List;

/**
 * Events that CameraManager fires to its registered listeners.
 */
public interface CameraEventListener {

	void onCameraAddEvent(BCamera camera);

	void onCameraUpdateEvent(BCamera camera);

	void onCameraStatusChangeEvent(long cameId, int deviceStatus);

	void onSerchEvent(CameraBean bean);

	void onCameraLoadFinishEvent(List<BCamera> camList);

	void onAlarmEvent(long cameId, int msgType);

	/**
	 * Overload of onAlarmEvent that carries a string payload instead of a message type.
	 */
	void onAlarmEvent(long cameId, String data);

	/**
	 * Byte payloads arrive with a separate size argument.
	 */
	void onAlarmImageEvent(long cameId, byte[] data, int size);

	void onAudioDataEvent(long cameId, byte[] data, int size);

	void onGetParamsEvent(long cameId, long paramKey, String data);

	void onSetParamsEvent(long cameId, long paramKey, int status);

	void onCameraSnapShotEvent(long cameId, byte[] data, int size);

	void onAlarmLogList(long cameId, int count, String preText, String preText2, String data, int size, int alarmPage);

	void onRecordFileList(long cameId, int total, String startTime, String endTime, int index, int page, int count);

	/**
	 * Overload that reports one file by name and size rather than a page of the list.
	 */
	void onRecordFileList(long cameId, String fileName, int size);

	void onRecordPlayPos(long cameId, int position);

	void onRecordLoading(long cameId, int position, long totalTime);

	void onRecordFinish(long cameId);
}
