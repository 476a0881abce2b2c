package com.camera.bean;

import com.renretia.camManager.BCamera;

/**
 * One camera found by a LAN search. isAdd is true when the camera manager already holds a camera
 * with the same ID.
 */
public class SearchBean {
    private BCamera camera;
    private boolean add;

    public BCamera getCamera() {
        return camera;
    }

    public void setCamera(BCamera camera) {
        this.camera = camera;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
