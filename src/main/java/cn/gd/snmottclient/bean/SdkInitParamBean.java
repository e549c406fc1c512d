/*
 * Holds SDK start-up parameters in nine public string fields, filled through setters and read
 * directly or through four getters; toString renders every field.
 */
package cn.gd.snmottclient.bean;

import java.io.Serializable;

public final class SdkInitParamBean implements Serializable {
    public String source;
    public String pt;
    public String channel;
    public String appid;
    public String secretKey;
    public String appPackageName;
    public String versionName;
    public String versionCode;
    public String extData;

    /**
     * Only channel, appid, secretKey and appPackageName have getters; the other fields are read
     * directly because all of them are public.
     */
    public final String getChannel() {
        return channel;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getAppid() {
        return appid;
    }

    public final void setPt(String pt) {
        this.pt = pt;
    }

    public final String getSecretKey() {
        return secretKey;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getAppPackageName() {
        return appPackageName;
    }

    public final void setAppid(String appid) {
        this.appid = appid;
    }

    public final void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public final void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final void setExtData(String extData) {
        this.extData = extData;
    }

    @Override
    public final String toString() {
        // Joins all nine fields into one string, secretKey included like the others; a field left
        // null prints as the text null.
        return "SDKInitParamBean{source='" + source + "', pt='" + pt + "', channel='" + channel + "', appid='" + appid + "', secretkey='" + secretKey + "', appPackageName='" + appPackageName + "', versionname='" + versionName + "', versioncode='" + versionCode + "', extdata='" + extData + '\'' + '}';
    }
}
