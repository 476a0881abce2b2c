package com.camera.http;

/**
 * Process-wide holder for push notification settings. Presenters only keep a reference to it.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getPushManager() {
		return instance;
	}
}
