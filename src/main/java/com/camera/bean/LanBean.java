package com.camera.bean;

/**
 * One language row in the language list.
 */
public class LanBean {
    private boolean selected;
    private String lan;

    public boolean isSelected() {
        return selected;
    }

    public String getLan() {
        return lan;
    }
}
