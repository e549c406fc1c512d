/*
 * Static accessors for app-wide settings kept in one named Config store, plus a helper that opens
 * MMKV-backed SharedPreferences. Values are read and written one key at a time. Structured values
 * are stored as JSON strings: one object maps tab ids to counts, and lists of search items are
 * serialized with Gson. The guid is cached in a static field after its first read. The MMKV helper
 * copies a same-named SharedPreferences file into MMKV once and clears the original.
 */
package com.dallevex.nftv.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.HUYA.NFTVHotSearchItem2025;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.core.AppInfo;

public class PreferenceUtils {

    private static final String KEY_SHOW_KEYBOARD_9 = "key_show_keyboard_9";
    private static final String KEY_OLD_USER_SETTING_RATE = "old_user_setting_rate";
    public static final String KEY_TAB_PRESENTER_COUNT = "key_tab_presenter_count";// tab下view count
    public static final String KEY_UPGRADE_REPORT_VERSION = "key_upgrade_report_version";// 升级上报



    //the config for the whole appllication with huya_all name
    public static Config getConfig() {
        // Every accessor in this class uses this store, so all their keys share one namespace.
        return Config.getInstance(BaseApp.gContext, "huya_all");
    }

    /**
     * Once set it is not re-read; a missing guid is cached as the empty string, which hasGuid
     * treats as absent.
     */
    public static String guid = null;

    /**
     * 获取设备的guid
     */
    public static String getGuid() {
        if (guid == null) {
            guid = getConfig().getString("guid", "");
        }

        return guid;
    }

    //首页是否展示9键key
    public static boolean isShowKeyboard9() {
        return getConfig().getBoolean(KEY_SHOW_KEYBOARD_9, false);
    }

    public static int getOldUserSettingRate() {
        // Returns -1 when no rate has been saved.
        return getConfig().getInt(KEY_OLD_USER_SETTING_RATE, -1);
    }

    public static void increaseTabPresenterCount(String tabId, int preCount, boolean isIncreaseModel) {
        // Empty tab ids are ignored, and malformed stored JSON is only logged, leaving the saved
        // string unchanged.
        if (FP.empty(tabId)) {
            return;
        }
        KLog.info(TAG, "==increaseTabPresenterCount:%s, %s, %s===", tabId, preCount, isIncreaseModel);
        String jsonString = getConfig().getString(KEY_TAB_PRESENTER_COUNT, "");
        if (FP.empty(jsonString)) {
            // No stored JSON yet, so a new object holding just this tab is saved.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(tabId, preCount);
            getConfig().setString(KEY_TAB_PRESENTER_COUNT, jsonObject.toString());
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                int countSave = preCount;
                if (jsonObject.has(tabId)) {
                    // In increase mode a saved 3 plus a preCount of 2 stores 5; otherwise preCount
                    // replaces the saved value.
                    if (isIncreaseModel) {
                        countSave += jsonObject.getInt(tabId);
                    }
                    jsonObject.remove(tabId);
                }
                jsonObject.put(tabId, countSave);
                getConfig().setString(KEY_TAB_PRESENTER_COUNT, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean hasGuid() {
        return !FP.empty(PreferenceUtils.getGuid());
    }

    public static boolean isUpgradeReported() {
        int repertVersion = getConfig().getInt(KEY_UPGRADE_REPORT_VERSION, -1);
        // A missing or negative value counts as not reported; otherwise the saved code has to
        // equal the running version code, so after an upgrade this returns false until
        // saveUpgradeReportVersion runs.
        if (repertVersion < 0) {
            return false;
        }
        return repertVersion == AppInfo.getVersionCode();
    }

    /**
     * 获取历史结果
     */
    public static List<NFTVHotSearchItem2025> getHistoryResultList(String keyName) {
        List<NFTVHotSearchItem2025> list = new ArrayList<>();
        String gsonStr = getConfig().getString(keyName, null);
        // A missing key yields an empty list.
        if (gsonStr == null) {
            return list;
        }

        list = new Gson().fromJson(gsonStr, new TypeToken<List<NFTVHotSearchItem2025>>() {
        }.getType());
        return list;
    }

    /**
     * 获取基于 MMKV 的 SharedPreferences，首次使用时迁移原 SP 数据
     */
    public static @NonNull SharedPreferences getSharedPreferences(Context context, String name, boolean isMultiProcess) {
        // MMKV is initialised on every call; a null name returns the default instance without any
        // migration.
        MMKV.initialize(context);
        if (name == null) {
            return MMKV.defaultMMKV();
        }
        MMKV mmkv;
        //多进程兼容
        if (isMultiProcess) {
            // Multi-process mode is chosen only when the caller asks for it.
            mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        } else {
            mmkv = MMKV.mmkvWithID(name);
        }
        //判断是否迁移过 mmkv 数据，未迁移只迁移一次
        int import_status = mmkv.getInt("mmkv_import", -1);
        if (import_status < 0) {
            SharedPreferences old_sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(old_sp);
            old_sp.edit().clear().apply();
            mmkv.putInt("mmkv_import", 1);
        }
        return mmkv;
    }

    @Nullable
    public static JSONObject getTabPresenterCount() {

        String jsonString = getConfig().getString(KEY_TAB_PRESENTER_COUNT, "");
        // Both a missing value and unparsable JSON give null, so callers cannot tell the two
        // apart.
        if (FP.empty(jsonString)) {
            return null;
        }
        try {
            return new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVideoScaleMode() {
        int scaleState = getConfig().getInt("video_scale_mode", 0);
        // Only 0, 1 or 2 are accepted; any other stored value, such as 5 or -1, reads as 0.
        return (scaleState >= 0 && scaleState <= 2) ? scaleState : 0;
    }

    public static void saveUpgradeReportVersion() {
        // Stores the running version code, which isUpgradeReported compares against.
        getConfig().setInt(KEY_UPGRADE_REPORT_VERSION, AppInfo.getVersionCode());
    }

    /**
     * 九键开关
     */
    public static void setShowKeyboard9(boolean state) {
        getConfig().setBoolean(KEY_SHOW_KEYBOARD_9, state);
    }

    public static void setOldUserSettingRate(int value) {
        getConfig().setInt(KEY_OLD_USER_SETTING_RATE, value);
    }

    /**
     * 保存历史结果
     */
    public static void setHistoryResultList(String keyName, List<NFTVHotSearchItem2025> historyResultList) {
        String gsonStr = new Gson().toJson(historyResultList);
        // The old value is removed before the new JSON string is written under the same key.
        getConfig().remove(keyName);
        getConfig().setString(keyName, gsonStr);
    }


    private static final String TAG = "PreferenceUtils";
}
