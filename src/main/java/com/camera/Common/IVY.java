package com.camera.Common;

/**
 * Cloud server addresses. The base URL comes from the "ivy.url" system property (empty when unset);
 * request URLs are the base URL plus one of the paths below. getServerInfo ends with "?" because
 * callers append "&name=value" pairs straight after it.
 */
public class IVY {
	private static final IVY instance = new IVY();

	public static String login = "user/login";
	public static String getServerInfo = "user/getServerInfo?";
	public static String getOemDeviceByUser = "device/getOemDeviceByUser";
	public static String userInfo = "user/userInfo";
	public static String get_current_service = "service/getCurrentService";
	public static String query_ipc = "device/queryIpc";

	/** Stream server URL, set from the server info reply. */
	public static String IVY_STREAM_URL = "";

	private final String ivyUrl = System.getProperty("ivy.url", "");
	/** 0 for the production server (a ".com" address), 1 otherwise. */
	private int eve;

	public static IVY getInstance() {
		return instance;
	}

	public String get_IVY_Url() {
		return ivyUrl;
	}

	public void setEve(int eve) {
		this.eve = eve;
	}
}
