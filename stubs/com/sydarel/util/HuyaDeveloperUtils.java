package com.sydarel.util;

/** Stand-in for the account SDK: developer settings of the SDK. */
public class HuyaDeveloperUtils {
    private static final HuyaDeveloperUtils sInstance = new HuyaDeveloperUtils();
    private String mAppId = "";

    public static HuyaDeveloperUtils getInstance() {
        return sInstance;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
