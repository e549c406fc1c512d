/*
 * Lazily built singleton over native core calls from native_decoder: registration and user info
 * are logged and passed through, and statistics are added or removed by a long type key or
 * submitted as HYCStatEvent handles.
 */
package com.hy.androidcodec;

import support.LogUtil;

public class HYCodecCore {

    public final String TAG = "HYCore";

    public static HYCodecCore instance;
    
    public HYCodecCore() {
    }
    
    public static HYCodecCore getInstance() {
        if(instance == null) {
            instance = new HYCodecCore();
        }
        
        return instance;
    }
    
    private native String coreVerson();
    
    private native int coreRegist(String appId, String appKey, String user);
    
    private native int coreSetUserInfo(String uid, String app);

    private native int addStatistics_c(long statType, int statValue);

    private native int addStatEvent_c(long event);

    private native int removeStatistics_c(long statType);
    
    public String version() {
        return coreVerson();
    }
    
    /**
     * Logs appId and user in plain text before registering.
     */
    public int regist(String appId, String appKey, String user) {
        LogUtil.info(TAG, "regist app=" + appId + " ext=" + user);
        return coreRegist(appId, appKey, user);
    }
    
    /**
     * Logs uid and app under the label ext before passing them on unchanged.
     */
    public int setUserInfo(String uid, String app) {
        LogUtil.info(TAG, "setUserInfo uid=" + uid + " ext=" + app);
        return coreSetUserInfo(uid, app);
    }

    /**
     * Passes only the native handle; after event.destroy() that handle is 0.
     */
    public int addStatEvent(HYCStatEvent event) {
        return addStatEvent_c(event.getEventID());
    }

    public int addStatistics(long statType, int value) {
        return addStatistics_c(statType, value);
    }

    public int removeStatistics(long statType) {
        return removeStatistics_c(statType);
    }
    
    static {
        // Loaded in a static block, so the library is present before any native method of the
        // class runs.
        System.loadLibrary("native_decoder");
    }
}
