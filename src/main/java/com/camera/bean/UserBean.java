/*
 * Plain holder of the cloud user's session fields. Tokens, ID and identity come from the login
 * reply, and the server details come later through setServerInfo. In the shown code only the
 * access token, open ID and OEM code can be read back; the other fields have setters only.
 */
package com.camera.bean;

/**
 * The logged-in cloud user, filled from the login reply and then from the server info reply.
 */
public class UserBean {
    private long userId;
    private String accessToken;
    private String userName;
    private String country;
    private String openId;
    private String refreshToken;
    private long expiresIn;
    private int betaStatus;
    private String oemCode;
    /**
     * Replaced as a whole by setServerInfo, and nothing in this class reads it back.
     */
    private IVYServerInfo serverInfo;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setBetaStatus(int betaStatus) {
        this.betaStatus = betaStatus;
    }

    public String getOemCode() {
        return oemCode;
    }

    public void setOemCode(String oemCode) {
        this.oemCode = oemCode;
    }

    public void setServerInfo(IVYServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }
}
