package com.camera.view;

import com.renretia.camManager.BCamera;

import java.util.List;

/**
 * Callbacks for the camera list: list loads, additions, updates, status changes and snapshots.
 */
public interface ICameraListView {

	void onCameraAddComplete(BCamera camera);

	void onCameraUpdateComplete(BCamera camera);

	void loadCameraList(List<BCamera> cameraList);

	void freshComplete();

	void cameraStatusChange(long handle, int status);

	void cameraSnapShot(long handle, boolean snapshot);

}
