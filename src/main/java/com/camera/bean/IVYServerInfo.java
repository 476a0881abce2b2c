/*
 * Mutable holder for one user's server assignment: a numeric user id, a subtoken, an area, three
 * tag strings each with a related service URL, two message-sending URLs and a channel count. It
 * only stores what its setters receive, with no checks, so unset strings read as null and unset
 * numbers as 0.
 */
package com.camera.bean;

public class IVYServerInfo {

	/**
	 * Read and written through getUuserId and setUuserId, so code looking for a getUserId accessor
	 * will not find one.
	 */
	private long userId;
	private String subtoken;
	private String area;
	private String tag;
	private String storeTag;
	private String alexaTag;

	/**
	 * sendMsgUrl and sendMsgUrlSecure are separate fields; setting one never fills in or changes
	 * the other.
	 */
	private String sendMsgUrl;
	private String sendMsgUrlSecure;
	private String url;
	private String storeUrl;
	private String alexaUrl;

	private int channelCount;// 频道

	public long getUuserId() {
		return userId;
	}

	public void setUuserId(long uuserId) {
		this.userId = uuserId;
	}

	public String getSubtoken() {
		return subtoken;
	}

	public void setSubtoken(String subtoken) {
		this.subtoken = subtoken;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getStoreTag() {
		return storeTag;
	}

	public void setStoreTag(String storeTag) {
		this.storeTag = storeTag;
	}

	public String getAlexaTag() {
		return alexaTag;
	}

	public void setAlexaTag(String alexaTag) {
		this.alexaTag = alexaTag;
	}

	public String getSendMsgUrl() {
		return sendMsgUrl;
	}

	public void setSendMsgUrl(String sendMsgUrl) {
		this.sendMsgUrl = sendMsgUrl;
	}

	public String getSendMsgUrlSecure() {
		return sendMsgUrlSecure;
	}

	public void setSendMsgUrlSecure(String sendMsgUrlSecure) {
		this.sendMsgUrlSecure = sendMsgUrlSecure;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	public String getAlexaUrl() {
		return alexaUrl;
	}

	public void setAlexaUrl(String alexaUrl) {
		this.alexaUrl = alexaUrl;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

}
