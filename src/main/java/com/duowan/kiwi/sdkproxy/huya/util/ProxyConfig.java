/*
 * Holds process-wide configuration parsed from JSON strings, and answers whether HD applies to a
 * given line, anchor and bitrate. Each parse method fills one static field. The two map parsers
 * skip their work when the input equals the last string they saw, while the list parsers replace
 * their list on every successful parse. isSupportHD reads the flag set by setEnableHD together
 * with the three lists, so all four must be set before it can return true. Parse errors never
 * reach callers; at most they are logged.
 */
package com.duowan.kiwi.sdkproxy.huya.util;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  sdk config
 */
public class ProxyConfig {
    private static final String TAG = "ProxyConfig";

    /**
     * Maps a line number to its configured value string. Entries accumulate across calls, because
     * parseConfig never clears this map.
     */
    private static Map<Integer, String> mP2PConfigs = new HashMap<Integer, String>();
    /**
     * Holds the last raw string given to parseConfig, which is compared first so that an unchanged
     * config is not parsed again.
     */
    private static String mP2PConfigLast = "";

    private static Map<Integer, String> mMaxSeqConfigs = new HashMap<Integer, String>();
    private static String mMaxSeqLast = "";

    private static List<Long> mSupportHDAnchorList;
    private static List<Integer> mSupportBitrateList;
    private static List<Integer> mSupportLineList;
    private static boolean mIsEnableHD = false;

    private ProxyConfig(){
    }

    public static void parseConfig(String p2pConfig) {
        if (TextUtils.isEmpty(p2pConfig)) {
            KLog.error(TAG, "p2p config is null!");
            return ;
        }

        if (p2pConfig.equals(mP2PConfigLast)) {
            KLog.info(TAG, "p2p config is not changed!");
            return ;
        }

        // The string is recorded before parsing. A malformed string that fails is therefore
        // treated as unchanged if the same string is sent again. If one array element fails, the
        // entries put before it remain.
        mP2PConfigLast = p2pConfig;
        try {
            JSONArray array = new JSONArray(p2pConfig);
            for(int i = 0; i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                mP2PConfigs.put(object.getInt("line"), object.getString("value"));
            }
        } catch (Exception e) {
        }
    }

    public static void parseMaxSeqConfig(String maxSeqConfig) {
        if (TextUtils.isEmpty(maxSeqConfig)) {
            KLog.error(TAG, "maxSeqConfig is null!");
            return ;
        }

        if (maxSeqConfig.equals(mMaxSeqLast)) {
            KLog.info(TAG, "maxSeqConfig is not changed!");
            return ;
        }

        mMaxSeqLast = maxSeqConfig;
        try {
            // Unlike parseConfig, this map is emptied first, so bitrates missing from the new
            // config drop out. A failure partway through leaves only the entries parsed before it.
            MapEx.clear(mMaxSeqConfigs);
            JSONArray array = new JSONArray(maxSeqConfig);
            for(int i = 0; i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                MapEx.put(mMaxSeqConfigs, object.getInt("bitrate"), object.getString("value"));
            }
        } catch (Exception e) {
        }
    }

    public static void setEnableHD(boolean isEnable){
        mIsEnableHD = isEnable;
    }

    public  static void parseSupportHDAnchorList(String supportAnchorHD) {
        if (TextUtils.isEmpty(supportAnchorHD)) {
            KLog.error(TAG, "supportAnchorHD is null!");
            return;
        }
        try {
            JsonElement element = new JsonParser().parse(supportAnchorHD);
            Type type = new TypeToken<List<Long>>() {
            }.getType();
            // Gson turns a JSON array such as [1001,1002] into a List<Long> of those two ids. If
            // parsing throws, the error is logged and the previous list is kept.
            mSupportHDAnchorList = new Gson().fromJson(element, type);
        } catch (Exception e) {
            KLog.error(TAG, "parse supportAnchorHD error ", e);
        }
    }

    public static void parseSupportHDBitRateList(String supportBitRateHD) {
        if (TextUtils.isEmpty(supportBitRateHD)) {
            KLog.error(TAG, "supportBitRateHD is null!");
            return;
        }
        try {
            JsonElement element = new JsonParser().parse(supportBitRateHD);
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            mSupportBitrateList = new Gson().fromJson(element, type);
        } catch (Exception e) {
            KLog.error(TAG, "parse supportBitRateHD error ", e);
        }
    }

    public static void parseSupportHDLineList(String supportLineHD) {
        if (TextUtils.isEmpty(supportLineHD)) {
            KLog.error(TAG, "supportHDLine is null!");
            return;
        }
        try {
            JsonElement element = new JsonParser().parse(supportLineHD);
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            mSupportLineList = new Gson().fromJson(element, type);
        } catch (Exception e) {
            KLog.error(TAG, "parse supportHDLine error ", e);
        }
    }

    public static boolean isSupportHD(int line, long anchorUid, int bitrate ){
        if (!mIsEnableHD) {
            return false;
        }

        if (FP.empty(mSupportHDAnchorList) || FP.empty(mSupportBitrateList) || FP.empty(mSupportLineList)){
            return false;
        }

        if (!ListEx.contains(mSupportHDAnchorList, anchorUid))
            return false;

        if (!ListEx.contains(mSupportLineList, line))
            return false;

        if (!ListEx.contains(mSupportBitrateList, bitrate))
            return false;


        return true;
    }

}
