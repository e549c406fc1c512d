/*
 * Plain holder for the identity fields sent with a config request, filled through setters and read
 * through getters. Fields that are never set stay null, or 0 for uid and tokenType.
 */
package app.core;

/**
 * Who asks for the dynamic config: the app id and the user's uid, guid, user agent and token, as
 * InitCallback.getConfig hands them to the config request.
 */
public class MonitorParams {
    private String appId;
    private long uid;
    private String guid;
    private String userAgent;
    private String token;
    private int tokenType;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * The setter's name differs from its getter's, but it writes the same userAgent field that
     * getUserAgent returns.
     */
    public void setHuYaUA(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
