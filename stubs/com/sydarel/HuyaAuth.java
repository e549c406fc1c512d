package com.sydarel;

import com.sydarel.bean.ResShareAppLoginData;

/**
 * Stand-in for the account SDK's auth core (sign-in service stand-in): no account server stands behind it, so every
 * request is answered through its callback with null; the shared login is the account the login
 * proxy last signed in (LoginProxy.dispatch), until it signs out.
 */
public class HuyaAuth {
    private static final HuyaAuth sInstance = new HuyaAuth();
    public String mAppId = "";
    private boolean mDeveloper;

    public static HuyaAuth getInstance() {
        return sInstance;
    }

    public boolean isDeveloper() {
        return mDeveloper;
    }

    public void setDeveloper(boolean developer) {
        mDeveloper = developer;
    }

    public void addGameProtectorInfo(long tId, String guardianName, String guardianCardId, HuyaAuthCallBack<?> callBack) {
        callBack.hyCallBackData(null);
    }

    public void authByGuardian(long tId, int sign, HuyaAuthCallBack<?> callBack) {
        callBack.hyCallBackData(null);
    }

    public void checkAppGameIdentity(long falcon, String gameType, HuyaAuthCallBack<?> callBack) {
        callBack.hyCallBackData(null);
    }

    public void hyCertification(String realName, String realId, long tId, String authTicket, HuyaAuthCallBack<?> callBack) {
        callBack.hyCallBackData(null);
    }

    private volatile ResShareAppLoginData mShareAppLoginData;

    /** The signed-in account to share with other apps, null when nobody is signed in. */
    public ResShareAppLoginData getShareAppLoginDate() {
        return mShareAppLoginData;
    }

    /** Kept by the login proxy on each sign-in (null on sign-out). */
    public void setShareAppLoginData(ResShareAppLoginData data) {
        mShareAppLoginData = data;
    }
}
