package com.camera.bean;

/**
 * A camera model choice shown by CameraTypeAdapter.
 */
public class CameraType {
    private String name;

    public String getName() {
        return name;
    }
}
