/*
 * Callbacks for a message screen: download progress and completion, loaded message lists, alarm
 * images and record loading.
 */
package com.camera.view;

import com.renretia.camManager.MessageBean;

import java.util.List;

public interface ICameraMsgView {
	
	void downLoadComplete(int result);
	void downLoadPosUpdate(int length, int totleLength);
	void loadDataComplete(List<MessageBean> msgBeans,int result);
	void loadAlarmImgComplete(MessageBean mBean);
	void onRecordLoading(long deviceId, int result,long time);
}
