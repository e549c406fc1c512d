/*
 * Static accessors over one named Config store ("huya_all") for app-wide flags and small records.
 * Every getter and setter reopens the store through getConfig, so the only state held in memory is
 * the cached guid. Some values are kept in structured form: a string set of uids, a JSON object of
 * tab counts, or a Gson-serialized list. Their readers parse these and, where needed, repair them.
 * getSharedPreferences separately hands out MMKV-backed preferences and moves a same-named
 * SharedPreferences file into MMKV on first use.
 */
package com.duowan.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.player.LivePlayerConstant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.SetEx;
import com.raldavex.number.NumberEx;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class PreferenceUtils {

    private static final String TAG = "PreferenceUtils";
    /**
     * Marker stored inside each MMKV instance; when absent it reads as -1, which triggers the
     * one-time migration in getSharedPreferences.
     */
    private static final String KEY_MMKV_IMPORT = "mmkv_import";

    public static final String KEY_SEARCH_HISTORY = "key_search_history";
    private static final String CONFIG_NAME = "huya_all";
    private static final String KEY_GUID = "guid"; // 旧用户标示
    private static final String KEY_SHOW_SOURCE = "debug_source";
    private static final String KEY_SHOW_KEYBOARD_9 = "video_decode_type";
    private static final String KEY_OLD_USER_SETTING_RATE = "old_user_setting_rate";
    private static final String KEY_UPGRADE_REPORT_VERSION = "key_upgrade_report_version";
    /**
     * Test and production environments keep their subscribed uids under separate keys, so
     * switching environment does not mix the two lists.
     */
    private static final String KEY_LOCAL_SUBSCRIBE = ArkValue.isTestEnv() ? "key_local_subscribe_test" : "key_local_subscribe";
    private static final String KEY_LIVE_SCALE_MODE = "live_scale_mode";
    private static final String KEY_TAB_PRESENTER_COUNT = "key_tab_presenter_count";
    private static final String KEY_VIDEO_SCALE_MODE = "video_scale_mode";


    @NonNull
    public static SharedPreferences getSharedPreferences(Context context, String name, boolean multiprocess) {
        MMKV.initialize(context);
        if (name == null) {
            return MMKV.defaultMMKV();
        } else {
            MMKV mmkv = multiprocess ? MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE) : MMKV.mmkvWithID(name);

            // 首次使用时把旧的 SharedPreferences 数据迁移到 MMKV
            if (mmkv.getInt(KEY_MMKV_IMPORT, -1) < 0) {
                SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                mmkv.importFromSharedPreferences(sp);
                sp.edit().clear().apply();
                mmkv.putInt(KEY_MMKV_IMPORT, 1);
            }

            return mmkv;
        }
    }

    private static Config getConfig() {
        return Config.getInstance(BaseApp.gContext, CONFIG_NAME);
    }


    /**
     * Cached after the first read and never refreshed, so a guid written to the store later is not
     * seen in this process. The "" default is non-null and is cached too.
     */
    private static String guid = null;

    public static String getGuid() {
        if (guid == null) {
            guid = getConfig().getString(KEY_GUID, "");
        }

        return guid;
    }

    public static String getChannelSource() {
        return getConfig().getString(KEY_SHOW_SOURCE, "official");
    }

    public static void setChannelSource(String source) {
        getConfig().setString(KEY_SHOW_SOURCE, source);
    }

    public static void setIsShowKeyboard9(boolean showKeyboard9) {
        getConfig().setBoolean(KEY_SHOW_KEYBOARD_9, showKeyboard9);
    }

    public static boolean getIsShowKeyboard9() {
        return getConfig().getBoolean(KEY_SHOW_KEYBOARD_9, false);
    }

    /**
     * 获取weight是否已显示过
     */
    public static boolean getNoticeWeight(String event) {
        return getConfig().getBoolean("notice_weight_" + event, false);
    }

    /**
     * 设置weight已显示
     */
    public static void setNoticeWeight(String event) {
        getConfig().setBoolean("notice_weight_" + event, true);
    }

    /**
     * 设置老用户的画质设置
     */
    public static void setOldUserSettingRate(int rate) {
        getConfig().setInt(KEY_OLD_USER_SETTING_RATE, rate);
    }

    public static int getOldUserSettingRate() {
        return getConfig().getInt(KEY_OLD_USER_SETTING_RATE, -1);
    }

    /**
     * 判断是否是老用户
     */
    public static boolean isOldUser() {
        // A user counts as old only when a non-empty guid was stored.
        return !FP.empty(getGuid());
    }

    /**
     * 这个版本是否已上报
     */
    public static boolean isVersionUpgradeReported() {
        // -1 means no version was ever marked. Otherwise the report counts only for the same
        // version code, so an upgrade makes this false again until markVersionUpgradeReported
        // runs.
        int oldVersion = getConfig().getInt(KEY_UPGRADE_REPORT_VERSION, -1);
        if (oldVersion < 0) {
            return false;
        }

        return CommonUtils.getVersionCode() == oldVersion;
    }

    /**
     * 记录已上报该版本
     */
    public static void markVersionUpgradeReported() {
        getConfig().setInt(KEY_UPGRADE_REPORT_VERSION, CommonUtils.getVersionCode());
    }


    /**
     * 获取本地订阅uids
     */
    public static List<Long> getLocalSubscribeUids() {
        // Uids are kept as a string set. Each is parsed to long, and any entry that parses to 0
        // (not a number, or "0") is dropped.
        Set<String> uids = getConfig().getStringSet(KEY_LOCAL_SUBSCRIBE, null);
        List<Long> result = new ArrayList<>();
        if (uids == null) {
            return result;
        }
        boolean hasInvalid = false;
        for(String uid : uids) {
            long num = NumberEx.parseLong(uid, 0L);
            if (num == 0) {
                hasInvalid = true;
            } else {
                KLog.debug(TAG, "getLocalSubscribeUids " + uid + " uid " + num);
                ListEx.add(result, num);
            }
        }

        // When anything was dropped, the stored set is rewritten from the parsed list:
        // {"123","abc"} returns [123] and leaves {"123"} stored. A failed write is only printed.
        if (hasInvalid) { // 清洗脏数据
            try {
                Set<String> validUids = new HashSet<>();
                for(Long uid : result) {
                    if (uid == null || uid == 0) {
                        continue;
                    }

                    SetEx.add(validUids, String.valueOf(uid));
                }

                getConfig().setStringSet(KEY_LOCAL_SUBSCRIBE, validUids);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 清除所有本地订阅
     */
    public static void cleanAllLocalSubscribe() {
        getConfig().remove(KEY_LOCAL_SUBSCRIBE);
    }

    @LivePlayerConstant.PlayerScaleMode
    public static int getLiveScaleMode() {
        int mode = getConfig().getInt(KEY_LIVE_SCALE_MODE, 0);
        // Values outside 0..2 fall back to 0, so a stored 5 reads as 0.
        if (mode < 0 || mode > 2) {
            mode = 0;
        }

        return mode;
    }

    public static void increaseTabPresenterCount(String tab, int count, boolean isAdd) {
        if (FP.empty(tab)) {
            return;
        }

        KLog.info(TAG, "==increaseTabPresenterCount:%s, %s, %s===", tab, count, isAdd);

        // Counts live as one JSON object string keyed by tab name. The first write creates it with
        // Gson; later writes parse and rewrite it with org.json.
        String tabJson = getConfig().getString(KEY_TAB_PRESENTER_COUNT, "");
        if (FP.empty(tabJson)) {
            JsonObject json = new JsonObject();
            json.addProperty(tab, count);
            getConfig().setString(KEY_TAB_PRESENTER_COUNT, json.toString());
        } else {
            try {
                JSONObject json = new JSONObject(tabJson);
                if (json.has(tab)) {
                    // With isAdd the new count is added to the stored one; otherwise it replaces
                    // it. Stored {"a":3} with count 2 gives {"a":5} or {"a":2}. A tab not yet
                    // present is simply put with count.
                    if (isAdd) {
                        count += json.getInt(tab);
                    }

                    json.remove(tab);
                }

                json.put(tab, count);
                getConfig().setString(KEY_TAB_PRESENTER_COUNT, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    public static JSONObject getTabPresenterCount() {
        // Returns null both when nothing was stored and when the stored string is not valid JSON.
        String tabJson = getConfig().getString(KEY_TAB_PRESENTER_COUNT, "");
        if (FP.empty(tabJson)) {
            return null;
        }

        try {
            return new JSONObject(tabJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @LivePlayerConstant.PlayerScaleMode
    public static int getVideoScaleMode() {
        int mode = getConfig().getInt(KEY_VIDEO_SCALE_MODE, 0);
        // Same 0..2 range check as getLiveScaleMode, applied to the video key.
        if (mode < 0 || mode > 2) {
            mode = 0;
        }

        return mode;
    }

    public static List<SearchRankWordInfo> getHistoryResultList(String key) {
        List<SearchRankWordInfo> arrayList = new ArrayList<>();
        // A missing key gives an empty list. Otherwise the stored string is read back as the JSON
        // array written by setHistoryResultList under the caller's key, e.g. KEY_SEARCH_HISTORY.
        String historyResult = getConfig().getString(key, null);
        if (historyResult == null) {
            return arrayList;
        }
        Gson gson = new Gson();
        arrayList = gson.fromJson(historyResult, new TypeToken<List<SearchRankWordInfo>>(){}.getType());
        return arrayList;
    }

    public static void setHistoryResultList(String key, List<SearchRankWordInfo> historyList) {
        Gson gson = new Gson();
        String historyResult = gson.toJson(historyList);
        // The whole list is serialized to one JSON array and replaces whatever was stored under
        // key.
        getConfig().remove(key);
        getConfig().setString(key, historyResult);
    }

}
