/*
 * Implements CameraEventListener with empty method bodies, so a subclass overrides only the
 * camera, search, alarm, parameter, snapshot and recording callbacks it needs, and the rest are
 * silently ignored. The class holds no state and enforces no call order.
 */
package com.renretia.camManager;

import com.renretia.camManager.listener.CameraEventListener;

import java.util.List;

public class CameraEvent implements CameraEventListener {

	@Override
	public void onCameraAddEvent(BCamera camera) {
	}

	@Override
	public void onCameraUpdateEvent(BCamera camera) {
	}

	@Override
	public void onCameraStatusChangeEvent(long cameId, int deviceStatus) {
	}

	@Override
	public void onSerchEvent(CameraBean bean) {
	}

	@Override
	public void onCameraLoadFinishEvent(List<BCamera> camList) {
	}

	@Override
	public void onAlarmEvent(long cameId, int msgType) {
	}

	@Override
	public void onAlarmEvent(long cameId, String data) {
	}

	@Override
	public void onAlarmImageEvent(long cameId, byte[] data, int size) {
	}
	
	
	@Override
	public void onAudioDataEvent(long cameId, byte[] data, int size) {
	}
	
	@Override
	public void onGetParamsEvent(long cameId, long paramKey, String data) {
	}

	
	@Override
	public void onSetParamsEvent(long cameId, long paramKey, int status) {
	}

	@Override
	public void onCameraSnapShotEvent(long cameId, byte[] data, int size) {
	}

	@Override
	public void onAlarmLogList(long cameId, int count, String preText, String preText2, String data, int size, int alarmPage) {
	}

	@Override
	public void onRecordFileList(long cameId, int total, String startTime, String endTime, int index, int page, int count) {
	}

	/**
	 * This overload takes a single file name and size, unlike the paged-listing form above it.
	 */
	@Override
	public void onRecordFileList(long cameId, String fileName, int size) {
	}

	@Override
	public void onRecordPlayPos(long cameId, int position) {
	}

	@Override
	public void onRecordLoading(long cameId, int position, long totalTime) {
	}

	@Override
	public void onRecordFinish(long cameId) {
	}

}
