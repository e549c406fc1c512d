package com.sydarel.util;

/** Stand-in for the account SDK: the account settings saved by the SDK. */
public class HuyaAccountSaveUtils {
    private static final HuyaAccountSaveUtils sInstance = new HuyaAccountSaveUtils();
    private String mServantName = "account";

    public static HuyaAccountSaveUtils getInstance() {
        return sInstance;
    }

    public String getServantName() {
        return mServantName;
    }
}
