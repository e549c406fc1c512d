/*
 * Stores this device's identity and configuration values in one private SharedPreferences file,
 * and returns empty or zero defaults for keys that were never written. The preferences handle is a
 * static field that only init assigns, so every accessor except the two play-time methods needs
 * init to have run first. Without it they hit a null handle. All writes use apply, which updates
 * the in-memory values at once and saves them to disk in the background.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

class PreferenceUtil {
    /**
     * Shared by all static methods. It stays null until init runs, and after that it is never
     * replaced.
     */
    private static SharedPreferences sp;
    private static final String DEVICE_FIX_NAME = "云视听虎电竞";
    private static final String KEY_DLNA_TV_NAME = "dlna_tv_name";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_BRAND_NAME = "device_brand_name";
    private static final String KEY_DEVICE_VERSION_CODE = "device_version_code";
    private static final String KEY_DEVICE_LEVEL_INFO = "device_level_info";
    private static final String KEY_PLAY_ACTION_TIME_MILLIS = "key_play_action_time_millis";
    private static final String KEY_LOGIN_UID = "login_uid";
    private static final String KEY_CLIENT_ID = "client_id";

    /**
     * Only the first call opens the preferences file. Later calls keep that first handle, whatever
     * Application they pass in.
     */
    public static void init(Application app) {
        if (sp == null) {
            synchronized (PreferenceUtil.class) {
                if (sp == null) {
                    sp = app.getSharedPreferences("hy_cast_device", Context.MODE_PRIVATE);
                }
            }
        }
    }

    public static void setDeviceId(String id) {
        sp.edit().putString(KEY_DEVICE_ID, id).apply();
    }

    public static String getDeviceId() {
        return sp.getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceName(String name) {
        sp.edit().putString(KEY_DLNA_TV_NAME, name).apply();
    }

    public static void setLoginUid(String uid) {
        sp.edit().putString(KEY_LOGIN_UID, uid).apply();
    }

    public static void setClientId(String clientId) {
        sp.edit().putString(KEY_CLIENT_ID, clientId).apply();
    }

    public static String getDeviceName() {
        return sp.getString(KEY_DLNA_TV_NAME, "");
    }

    public static String getDeviceBrandName() {
        return sp.getString(KEY_DEVICE_BRAND_NAME, "");
    }

    /**
     * Returns 0 when setDeviceConfig has never stored a version code.
     */
    public static int getDeviceVersionCode() {
        return sp.getInt(KEY_DEVICE_VERSION_CODE, 0);
    }

    public static String getDeviceLevel() {
        return sp.getString(KEY_DEVICE_LEVEL_INFO, "");
    }

    public static String getDeviceFixName() {
        return DEVICE_FIX_NAME;
    }

    /**
     * Calls init itself, so it also works when no other code has called init yet, as long as app
     * is not null.
     */
    public static void setPlayActionTimeMillis(Application app) {
        init(app);
        sp.edit().putLong(KEY_PLAY_ACTION_TIME_MILLIS, System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 if no play action time has been recorded.
     */
    public static long getPlayActionTimeMillis(Application app) {
        init(app);
        return sp.getLong(KEY_PLAY_ACTION_TIME_MILLIS, 0);
    }

    /**
     * The version code and level info are written on every call, but the brand name only when it
     * is non-empty, so an empty brand leaves the stored one in place. Nothing is saved until
     * edit.apply at the end.
     */
    public static void setDeviceConfig(DeviceConfig config) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(KEY_DEVICE_VERSION_CODE, config.versionCode);
        if (!TextUtils.isEmpty(config.brandName)) {
            edit.putString(KEY_DEVICE_BRAND_NAME, config.brandName);
            // getDeviceBrandName reads the committed values, not this pending edit, so it still
            // sees the old brand. For example, stored brand "" with stored name "X" and a new
            // brand "B" clears the name once. On later calls the stored brand is non-empty and the
            // name is kept.
            if (TextUtils.isEmpty(getDeviceBrandName()) && !TextUtils.isEmpty(getDeviceName())) {
                //首次写入品牌名时清空旧的设备名
                setDeviceName("");
            }
        }
        edit.putString(KEY_DEVICE_LEVEL_INFO, config.deviceLevelInfo);
        edit.apply();
    }
}
