/*
 * Callbacks for a TF video playback screen: start, status text, position, recording end.
 */
package com.camera.view;

public interface ICameraPlayTfVideoView {
	
	void cameraOnlinePlay(long camHandler, String filePath);
	
	void cameraOnLineStatusShow(String statusContent);
	
	void playPos(int pos);

	void hideOnlineStatusView();
	void onRecordFinish();

}
