/*
 * Holds process-wide static switches and parsed JSON tables that decide whether the live player
 * may use HD and P2P for a given line, anchor and bitrate. Setters take raw strings or flags,
 * usually from dynamic configuration, and parse them into the fields, while the query methods read
 * those fields at playback time. All state is static and unsynchronized, so every caller shares
 * one copy. The HD lists stay null until their setters succeed, and canUseHd treats null or empty
 * lists as "no HD".
 */
package com.dallevex.nftv.player.live.impl.config;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.nftv.common.util.DebugUtil;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.P2PMonitor;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ListSafeOps;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ProxyConfig {

    public static boolean hdSupported = false;

    public static boolean freeLineEnabled = false;

    /**
     * 服务端关闭P2P总开关
     */
    public static boolean p2pEnabled = true;

    public static boolean hdEnabled = false;

    public static boolean supportMultiP2P = false;

    /**
     * Null until setSupportAnchorHD parses a JSON array; the same holds for the bitrate and line
     * lists below.
     */
    public static List<Long> supportAnchorHD;

    public static List<Integer> supportBitRateHD;

    public static List<Integer> supportHDLine;

    /**
     * Last raw string accepted by setP2PConfig, kept so that an identical string is not parsed
     * again; maxSeqConfig plays the same role for setMaxSeqConfig.
     */
    public static String p2pConfig = "";

    /**
     * 存放带各个线路的HyADR P2P的配置项
     */
    public static final Map<Integer, String> lineConfigs = new HashMap<>();

    /**
     * 存放各个码率的HyADR Segment Seq的配置项
     */
    public static final Map<Integer, String> bitrateSeqConfigs = new HashMap<>();

    public static String maxSeqConfig = "";

    public static boolean isHdSupported() {
        return hdSupported;
    }

    public static boolean isFreeLineEnabled() {
        return freeLineEnabled;
    }

    /**
     * Every check must pass. With hdEnabled true and lists [100], [2000] and [3], canUseHd(3, 100,
     * 2000) is true, while canUseHd(4, 100, 2000) fails at the line check.
     */
    public static boolean canUseHd(int line, long anchorId, int bitRate) {
        if (!hdEnabled) {
            return false;
        }
        if (FP.empty(supportAnchorHD) || FP.empty(supportBitRateHD) || FP.empty(supportHDLine)) {
            return false;
        }
        if (!ListSafeOps.contains(supportAnchorHD, anchorId)) {
            return false;
        }
        if (!ListSafeOps.contains(supportHDLine, line)) {
            return false;
        }
        return ListSafeOps.contains(supportBitRateHD, bitRate);
    }

    public static boolean isMultiP2pSupported() {
        return supportMultiP2P;
    }

    public static boolean isP2pUsable(long presenterUid, boolean p2p_active, int line, String url) {
        // A debug FLV stream setting short-circuits everything to false.
        boolean flvEnv = DebugUtil.useFlvStream();
        if (flvEnv) return false;
        // The ternary binds after &&, so the SDK query runs only when multi-P2P is off and the url
        // is non-empty. Its three booleans are joined with non-short-circuit &, so each one is
        // evaluated before the result is formed.
        return !isMultiP2pSupported()
                && !FP.empty(url) ?
                ServiceCenter.getService(ILivePlayerComponent.class).isHYSDKSupportP2p(presenterUid)
                        & p2pEnabled
                        & p2p_active
                :
                false;
    }

    /**
     * Free-line mode follows the multi-P2P flag, and the FLV switch for the line is recorded only
     * when the mode is turned on.
     */
    public static void startMultiP2p(int line) {
        if (isMultiP2pSupported()) {
            P2PMonitor.getInstance().recordFlvSwitch(line);
            setFreeLineEnabled(true);
        } else {
            setFreeLineEnabled(false);
        }
    }

    public static void setP2PConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            KLog.error("ProxyConfig", "p2p config is null!");
            return;
        }
        // Comparing with the stored string first skips reparsing when the same config is delivered
        // again.
        if (config.equals(p2pConfig)) {
            KLog.info("ProxyConfig", "p2p config is not changed!");
            return;
        }
        p2pConfig = config;
        try {
            // Expected shape is an array of objects such as {"line":3,"value":"[...]"}, where
            // value is itself a JSON array string read later by getP2PConfigs. A duplicate line
            // keeps the last value.
            JSONArray p2pArray = new JSONArray(p2pConfig);
            for (int index = 0; index < p2pArray.length(); index++) {
                JSONObject json = p2pArray.getJSONObject(index);
                lineConfigs.put(
                        json.getInt("line"),
                        json.getString("value")
                );
            }
        } catch (Exception e) {
        }
    }

    /**
     * Merges two tables into one key-to-value map. For example, line entry [{"key":5,"value":10}]
     * gives {5:10}, and bitrate entry [{"peer":3},{"myself":4}] then adds 1207→3 and 1208→4.
     */
    public static Map<Integer, Integer> getP2PConfigs(int line, int bitRate) {
        Map<Integer, Integer> result = new HashMap<>();
        // Both tables are read inside one try, so an exception while parsing the line entry also
        // skips the bitrate entries, and the map collected up to that point is returned.
        try {
            if (!lineConfigs.isEmpty()) {
                JSONArray jsonArray = new JSONArray(SafeMaps.get(lineConfigs, line, ""));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject json = jsonArray.getJSONObject(index);
                    SafeMaps.put(result, json.getInt("key"), json.getInt("value"));
                }
            }
            if (!bitrateSeqConfigs.isEmpty()) {
                JSONArray jsonArray = new JSONArray(SafeMaps.get(bitrateSeqConfigs, bitRate, ""));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject json = jsonArray.getJSONObject(index);
                    // 1207/1208 分别对应 peer 与 myself 的配置值
                    if (json.optInt("peer", -1) >= 0) {
                        result.put(1207, json.getInt("peer"));
                    } else if (json.optInt("myself", -1) >= 0) {
                        result.put(1208, json.getInt("myself"));
                    }
                }
            }
        } catch (Exception e) {
            KLog.error("ProxyConfig", "getP2PConfigs error ", e);
        }
        return result;
    }

    public static void setMaxSeqConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            KLog.error("ProxyConfig", "maxSeqConfig is null!");
            return;
        }
        if (config.equals(maxSeqConfig)) {
            KLog.info("ProxyConfig", "maxSeqConfig is not changed!");
            return;
        }
        maxSeqConfig = config;
        try {
            // Clearing before refilling drops bitrates that are absent from the new string.
            SafeMaps.clear(bitrateSeqConfigs);
            // Expected shape is an array of {"bitrate":N,"value":"[...]"}, keyed by bitrate for
            // lookup in getP2PConfigs.
            JSONArray seqArray = new JSONArray(maxSeqConfig);
            for (int index = 0; index < seqArray.length(); index++) {
                JSONObject json = seqArray.getJSONObject(index);
                SafeMaps.put(bitrateSeqConfigs,
                        json.getInt("bitrate"),
                        json.getString("value")
                );
            }
        } catch (Exception e) {
        }
    }

    public static void setSupportAnchorHD(String supportAnchorHDString) {
        if (TextUtils.isEmpty(supportAnchorHDString)) {
            KLog.error("ProxyConfig", "supportAnchorHD is null!");
            return;
        }
        try {
            // Accepts a JSON array such as [100, 200]. On a parse error the previous list stays in
            // place; the two setters below behave the same way for Integer lists.
            JsonElement jsonElement = new JsonParser().parse(supportAnchorHDString);
            Type typeOfT = new TypeToken<List<Long>>() {
            }.getType();
            supportAnchorHD = new Gson().fromJson(jsonElement, typeOfT);
        } catch (Exception e) {
            KLog.error("ProxyConfig", "parse supportAnchorHD error ", e);
        }
    }

    public static void setSupportBitRateHD(String supportBitRateHDString) {
        if (TextUtils.isEmpty(supportBitRateHDString)) {
            KLog.error("ProxyConfig", "supportBitRateHD is null!");
            return;
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(supportBitRateHDString);
            Type typeOfT = new TypeToken<List<Integer>>() {
            }.getType();
            supportBitRateHD = new Gson().fromJson(jsonElement, typeOfT);
        } catch (Exception e) {
            KLog.error("ProxyConfig", "parse supportBitRateHD error ", e);
        }
    }

    public static void setSupportHDLine(String supportHDLineString) {
        if (TextUtils.isEmpty(supportHDLineString)) {
            KLog.error("ProxyConfig", "supportHDLine is null!");
            return;
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(supportHDLineString);
            Type typeOfT = new TypeToken<List<Integer>>() {
            }.getType();
            supportHDLine = new Gson().fromJson(jsonElement, typeOfT);
        } catch (Exception e) {
            KLog.error("ProxyConfig", "parse supportHDLine error ", e);
        }
    }

    public static void setHdEnabled(boolean HdEnabled) {
        ProxyConfig.hdEnabled = HdEnabled;
    }

    public static void setP2pEnabled(String p2pActive) {
        if (!StringUtils.isNullOrEmpty(p2pActive)) {
            // Only the exact string "1" enables P2P, and any other non-empty string disables it.
            // Null or empty input leaves the current value.
            boolean sP2pActive = (p2pActive.compareTo("1") == 0);
            ProxyConfig.p2pEnabled = sP2pActive;
        }
    }

    public static void setFreeLineEnabled(boolean freeLineEnabled) {
        ProxyConfig.freeLineEnabled = freeLineEnabled;
    }

    public static void setMultiP2pSupported(boolean multiP2pSupported) {
        ProxyConfig.supportMultiP2P = multiP2pSupported;
    }

    public static void setHdSupported(boolean hdSupported) {
        ProxyConfig.hdSupported = hdSupported;
    }
}
