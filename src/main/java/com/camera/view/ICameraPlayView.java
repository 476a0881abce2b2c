/*
 * Callbacks for the main camera screen, covering camera lookup and loading, live play, IR-cut
 * switching, status changes, message downloads, alarm images, time-based data and parameter
 * results.
 */
package com.camera.view;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.MessageBean;

import java.util.List;

public interface ICameraPlayView {
	
	void isExistCamera(int result);
	
	void cameraLoadComplete(List<BCamera> cameras);
	
	void cameraOnlinePlay(long deviceId, int stream);
	
	void cameraIRcutComplete(int result, int ircutState);
	
	void cameraOnLineStatusShow(String statusContent, int stream);
	
	void cameraStatusChange(long deviceId, int status);

	void hideOnlineStatusView(int stream);
	void onRecordFinish();
	
	void downLoadComplete(int result);
	void downLoadPosUpdate(int length, int totleLength);
	void loadDataComplete(List<MessageBean> msgBeans,int result);
	void loadDataCompleteByTime(String date, List<String> timeList, int tag);
	
	void loadAlarmImgComplete(MessageBean mBean);
	void onRecordLoading(long deviceId, int result,long time);
	
	/**
	 * Same shape as onGetParamResult in ICameraAPConfigView, keyed by a handle id.
	 */
	void onGetParamResult(long handleId, String extraInfo);
	
}
