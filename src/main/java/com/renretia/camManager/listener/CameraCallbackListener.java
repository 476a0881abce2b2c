/*
 * Declares the callbacks through which camera events reach the app. The first group passes an int
 * user or play ID with a message type, a raw byte buffer and its length, or plain strings for
 * search and alarm info. The second group identifies the device by a long handle and covers video
 * data, snapshots, TF card images, recording lists, playback position, status and alarm pushes.
 */
package com.renretia.camManager.listener;

public interface CameraCallbackListener {
	public void PlayBackCallBack(int nUserId, int msgType, byte []pMsgInfo, int nInfoLen);
	public void ConfigCallBack(int nUserId, int msgType, byte []pMsgInfo, int nInfoLen);
	public void onAlarmLogListCallBack(long strRemoto, int nAlarmType, String strTime, String strDevName, String strDevID, int nAlarmEvent, int nSnapCount);
	public void RealDataCallBack(int nPlayId, int msgType, byte []pFrameHead, int iFrameLen);
	public void SearchCallBack(String strInfoBuf);
	public void AlarmCallBack(int nUserId, int nAlarmType,String strInfo);
	public void SDKEventCallBack(int nUserId,int nEvent);
	public void TransmitFileCallBack(int nPlayId, int nEventType);

	/**
	 * In this group the buffer is paired with an explicit size, so a receiver should read only
	 * nSize bytes rather than the whole array.
	 */
	public void onVideoDataCallBack(long pRemote, byte []pbuf,int nSize,int flags);	//设备视频数据回调
	public void onSnapImageCallBack(long pRemote, byte []pbuf,int nSize);		//设备抓拍图像数据
	public void onTFImageCallBack(long pRemote, byte []pbuf,int nSize);		//设备TF卡图像数据
	public void onRecordFileListCallBack(long pRemote, String strFileName,int nFileSize);	//设备录像列表数据
	public void onRecordPositionCallBack(long pRemote, int nPos);				//设备回放进度
	public void onCameraStatusEvent(long pRemote, long nArg);					//设备状态信息
	public void onAlarmPushCallBack(long pRemote, int nAlarmType);				//设备报警信息推送
}
