package com.camera.event;

import com.renretia.camManager.BCamera;

/**
 * App-wide event listener. Every method is an empty default, so a listener overrides only the
 * events it wants.
 */
public class Event {

	/** An alarm arrived for a camera that is playing. */
	public void alarmEvent(BCamera camera, String msg, int type) {
	}

	/** A camera was added from the search screen. */
	public void addEvent() {
	}

	/** The user pressed Back on a common screen. */
	public void backEvent() {
	}
}
