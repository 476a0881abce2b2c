package com.camera.view;

import com.renretia.camManager.BCamera;

/**
 * Callbacks for the camera settings screens: the camera to edit, and get/set parameter results.
 */
public interface ICameraSettingView {

	void onShowEditCamInfo(BCamera camera);

	void onGetParamResult(long paramId, String result);

	void onSetParamResult(long paramId, int result);

}
