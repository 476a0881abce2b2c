/*
 * Passes each app event on to every registered Event, in the order they registered. The
 * copy-on-write list lets a listener register or unregister during a dispatch without breaking the
 * loop, and the change counts from the next dispatch.
 */
package com.camera.event;

import com.renretia.camManager.BCamera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton that passes app events on to every registered Event.
 */
public class EventManager {
	private static final EventManager instance = new EventManager();
	private final List<Event> events = new CopyOnWriteArrayList<Event>();

	public static EventManager getEventManager() {
		return instance;
	}

	public void registerEvent(Event event) {
		// Duplicates are skipped, so an Event registered twice still gets each event once.
		if (!events.contains(event))
			events.add(event);
	}

	public void unRegisterEvent(Event event) {
		events.remove(event);
	}

	public void addEvent() {
		for (Event event : events)
			event.addEvent();
	}

	public void backEvent() {
		for (Event event : events)
			event.backEvent();
	}

	public void alarmEvent(BCamera camera, String alarmMsg, int type) {
		for (Event event : events)
			event.alarmEvent(camera, alarmMsg, type);
	}
}
