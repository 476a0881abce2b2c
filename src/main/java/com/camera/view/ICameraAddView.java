package com.camera.view;

import com.camera.bean.SearchBean;

/**
 * Callback for the add-camera views: one camera found by the LAN search.
 */
public interface ICameraAddView {

	void onSearchCallback(SearchBean bean);

}
