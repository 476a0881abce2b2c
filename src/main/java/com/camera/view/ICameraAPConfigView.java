/*
 * Callbacks that a camera access-point setup screen receives for search results, state changes and
 * parameter results.
 */
package com.camera.view;

import com.renretia.camManager.BCamera;
import com.camera.bean.SearchBean;

public interface ICameraAPConfigView {

	void onSearchCallback(SearchBean bean);
	//状态改变
	void cameraStatusChange(BCamera camera,int state);
	//获取参数返回
	void onGetParamResult(long id, String extraInfo);
	//设置参数返回
	void onSetParamResult(int result);

}
