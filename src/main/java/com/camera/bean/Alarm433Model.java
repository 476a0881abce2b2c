/*
 * Holds four integer settings of one paired alarm accessory and exposes them only through getters.
 */
package com.camera.bean;

/**
 * One 433 MHz alarm accessory paired with a camera.
 */
public class Alarm433Model {
    private int alarm433Type;
    private int alarm_audio;
    private int ptz;
    private int alarmswitch;

    public int getAlarm433Type() {
        return alarm433Type;
    }

    public int getAlarm_audio() {
        return alarm_audio;
    }

    public int getPtz() {
        return ptz;
    }

    public int getAlarmswitch() {
        return alarmswitch;
    }
}
