/*
 * Ranks six player choices (three players, each with hardware or software decoding) by weight and
 * answers which one to play first or fall back to. updatePlayOptions rebuilds the shared static
 * list from defaults, applies server weights, then user decode and player bonuses and a hardware
 * penalty, and sorts it so index 0 is the best choice. Setters for decode mode and player type
 * save the preference first and then call updatePlayOptions, so the new ranking reflects it.
 * sCurrentOption marks the option in use and drives the backup rotation. update also refreshes the
 * mode flags and the blocked line prefixes read by isEnable and isSpecialModel.
 */
package com.duowan.player;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.Report;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 播放器优先级策略
 * 1、以服务器动态配置的数值作为各播放器的初始权重
 * 2、用户设置了解码方式，对应解码方式加权2
 * 3、用户选择了"系统，虎牙，exo"播放器，对应播放器加权0.5
 * 4、本次不支持硬解时，硬解播放器权重减100
 * 5、按权重从高到低排序
 */
public class TVHelper {
    private static final String TAG = "TVHelper";

    /**
     * Always holds the six options, highest weight first; updatePlayOptions assigns a new list
     * each time, so a list obtained earlier from getPlayerList no longer tracks later rankings.
     */
    public static List<TVPlayOption> sTVPlayOptions = getDefaultPriorityOptions();

    static final String HYPLAYER = "HY";
    static final String EXOPLAYER = "EXO";
    static final String SYSPLAYER = "SYS";
    private static final String DECODE_MODE_SOFTWARE = "software";
    public static final String DECODE_MODE_HARDWARE = "hardware";

    private static final double DEFAULT_PLAYER_SELECTED_NUM = 0.5;
    private static final double DEFAULT_DECODE_NUM = 2;
    /**
     * Subtracted from hardware options when hardware decoding is unavailable this run, which sinks
     * them below software options as long as configured weights differ by less than 100.
     */
    private static final double DEFAULT_INVALID = 100;
    private static TVPlayOption sCurrentOption;

    private static int sHuyaMode;
    private static boolean sNeedDelay;
    /**
     * Starts empty so isEnable allows every line until update loads a non-empty config value.
     */
    private static String[] sLineBlackPrefixList = new String[0];

    private TVHelper() {

    }

    @NonNull
    private static List<TVPlayOption> getDefaultPriorityOptions() {
        // Weights start at 0; this order (hardware first, then HY, EXO, SYS) is also the order the
        // server weights are matched to by index, and Collections.sort is stable, so tied weights
        // keep this order.
        return Arrays.asList(new TVPlayOption(TVPlayOption.DECODE_MODEL.HARD_DECODE, TVPlayOption.PLAYER_TYPE.HY, 0),
                new TVPlayOption(TVPlayOption.DECODE_MODEL.HARD_DECODE, TVPlayOption.PLAYER_TYPE.EXO, 0),
                new TVPlayOption(TVPlayOption.DECODE_MODEL.HARD_DECODE, TVPlayOption.PLAYER_TYPE.SYS, 0),
                new TVPlayOption(TVPlayOption.DECODE_MODEL.SOFT_DECODE, TVPlayOption.PLAYER_TYPE.HY, 0),
                new TVPlayOption(TVPlayOption.DECODE_MODEL.SOFT_DECODE, TVPlayOption.PLAYER_TYPE.EXO, 0),
                new TVPlayOption(TVPlayOption.DECODE_MODEL.SOFT_DECODE, TVPlayOption.PLAYER_TYPE.SYS, 0));
    }

    /**
     * True means hardware; with no saved preference the answer follows the decode mode of the
     * top-ranked option.
     */
    public static boolean getUserSettingDecodeModel() {
        String savedDecode = PreferenceUtils.getDecodeMode();
        if (TextUtils.isEmpty(savedDecode)) {
            return getFirstPlayOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        } else {
            return DECODE_MODE_HARDWARE.equals(savedDecode);
        }
    }

    /**
     * 返回优先级最高的播放参数
     *
     * @return 排序后的第一个播放参数
     */
    public synchronized static TVPlayOption getFirstPlayOption() {
        KLog.info(TAG, "choose optimalPlayer  type : " + sTVPlayOptions.get(0).getPlayerType() +
                " , decode:" + sTVPlayOptions.get(0).getDecodeModel() + ",weight " + sTVPlayOptions.get(0).getWeight());
        return sTVPlayOptions.get(0);
    }

    /**
     * Finds the current option by decode mode and player type and returns the next one, wrapping
     * around: with six options, the one at index 5 falls back to index 0. A missing or unknown
     * current option yields the top option.
     */
    public static TVPlayOption getBackUpPlayOption() {
        if (sCurrentOption == null) {
            return getFirstPlayOption();
        }
        for (int i = 0; i < sTVPlayOptions.size(); i++) {
            if (sTVPlayOptions.get(i).equals(sCurrentOption)) {
                return sTVPlayOptions.get((i + 1) % sTVPlayOptions.size());
            }
        }
        return getFirstPlayOption();
    }

    /**
     * Returns the highest-ranked HY option; the list always holds two, so the fallback after the
     * loop only runs if the list lost them.
     */
    public static TVPlayOption getFirstHyPlayOption() {
        for (int i = 0; i < sTVPlayOptions.size(); i++) {
            if (sTVPlayOptions.get(i).getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
                return sTVPlayOptions.get(i);
            }
        }
        ArkUtils.crashIfDebug("getFirstHyPlayOption");
        return sTVPlayOptions.get(0);
    }

    /**
     * 获取播放器列表
     */
    public static List<TVPlayOption> getPlayerList() {
        return sTVPlayOptions;
    }

    /*
     * setUserChoosePlayerType 设置播放器
     */
    public static boolean setUserChoosePlayerType(TVPlayOption.PLAYER_TYPE TYPE) {
        for (int i = 0; i < sTVPlayOptions.size(); i++) {
            if (sTVPlayOptions.get(i).getPlayerType() == TYPE) {
                sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() + DEFAULT_PLAYER_SELECTED_NUM);
            }
        }
        // The enum name is stored, which is the form updatePlayOptions later parses with
        // PLAYER_TYPE.valueOf.
        PreferenceUtils.setUserChoosePlayerType(String.valueOf(TYPE));
        updatePlayOptions();
        String choosePlayerName = null;
        // Reports the player ranked first after the recompute, which can differ from TYPE when
        // other weights outweigh the 0.5 bonus.
        TVPlayOption.PLAYER_TYPE lastType = getFirstPlayOption().getPlayerType();
        if (lastType != null) {
            choosePlayerName = lastType == TVPlayOption.PLAYER_TYPE.HY ? "虎牙" : lastType == TVPlayOption.PLAYER_TYPE.EXO ? "EXO" : "系统";
        }
        if (choosePlayerName != null) {
            Report.event("Status/My/Set/Player", choosePlayerName);
        }
        return true;
    }

    /**
     * 得到用户选择的播放器类型
     *
     * @return 播放器类型名字
     */
    public static String getUserChoosePlayerType() {
        // With no saved choice this returns HY when the top option is HY and EXO otherwise, so SYS
        // is never returned on this path.
        if (FP.empty(PreferenceUtils.getUserChoosePlayerType())) {
            TVPlayOption option = getFirstPlayOption();
            if (option.getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
                return String.valueOf(TVPlayOption.PLAYER_TYPE.HY);
            }
            return String.valueOf(TVPlayOption.PLAYER_TYPE.EXO);
        }
        return PreferenceUtils.getUserChoosePlayerType();
    }

    /**
     * 得到android手机的版本
     */
    public static String getVersionCode() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 根据服务器动态配置和用户设置重新计算播放器优先级顺序
     */
    public static void updatePlayOptions() {
        KLog.debug(TAG, "reSetDefaultPlayerList");
        sTVPlayOptions = getDefaultPriorityOptions();
        // The server list is read by position and needs at least six entries, one per default
        // option.
        List<Double> serverConfig = ServiceCenter.getService(IDynamicConfigModule.class).getTVPlayerConfigFromServer();
        // Taken from the freshly rebuilt default list before any weights are applied, and compared
        // against the sorted result at the end.
        TVPlayOption.PLAYER_TYPE lastPlayerType = getFirstPlayOption().getPlayerType();
        TVPlayOption.DECODE_MODEL lastDecodeModel = getFirstPlayOption().getDecodeModel();
        KLog.info(TAG, "serverConfig = %s", serverConfig.toString());
        for (int i = 0; i < sTVPlayOptions.size(); i++) {
            sTVPlayOptions.get(i).setWeight(serverConfig.get(i));
        }

        //加权，是否硬解码
        String savedDecode = PreferenceUtils.getDecodeMode();
        // Worked example: server weights all 1 and saved decode "software" give the three software
        // options 3; a saved choice of EXO lifts software EXO to 3.5, so it sorts first.
        if (!TextUtils.isEmpty(savedDecode)) {
            TVPlayOption.DECODE_MODEL configDecodeModel = DECODE_MODE_HARDWARE.equals(savedDecode) ?
                    TVPlayOption.DECODE_MODEL.HARD_DECODE : TVPlayOption.DECODE_MODEL.SOFT_DECODE;
            KLog.info(TAG, "user configDecodeModel = " + configDecodeModel);
            for (int i = 0; i < sTVPlayOptions.size(); i++) {
                if (sTVPlayOptions.get(i).getDecodeModel() == configDecodeModel) {
                    sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() + DEFAULT_DECODE_NUM);
                }
            }
        }
        //加权，用户选择播放器
        String savedPlayer = PreferenceUtils.getUserChoosePlayerType();
        if (!TextUtils.isEmpty(savedPlayer)) {
            KLog.info(TAG, "user choosed player type is =%s", savedPlayer);
            // The stored string must be an exact enum name, or valueOf throws
            // IllegalArgumentException.
            TVPlayOption.PLAYER_TYPE type = TVPlayOption.PLAYER_TYPE.valueOf(savedPlayer);
            for (int i = 0; i < sTVPlayOptions.size(); i++) {
                if (sTVPlayOptions.get(i).getPlayerType() == type) {
                    sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() + DEFAULT_PLAYER_SELECTED_NUM);
                }
            }
        }

        if (!OMXConfig.mSurportOMXThisTime) {
            KLog.info(TAG, "mSurportOMXThisTime is false and remove hardDecode player");
            for (int i = 0; i < sTVPlayOptions.size(); i++) {
                if (sTVPlayOptions.get(i).getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE) {
                    sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() - DEFAULT_INVALID);
                }
            }
        }
        // compareTo orders by weight descending, so index 0 becomes the highest weight.
        Collections.sort(sTVPlayOptions);
        TVPlayOption.PLAYER_TYPE currentPlayerType = getFirstPlayOption().getPlayerType();
        TVPlayOption.DECODE_MODEL currentDecodeModel = getFirstPlayOption().getDecodeModel();
        // Only the first call picks a current option; later recomputes leave an existing choice
        // alone, even if the ranking changes.
        if (sCurrentOption == null) {
            sCurrentOption = sTVPlayOptions.get(0);
            Report.event("change/playConfig", currentPlayerType.name() + "/" + currentDecodeModel.name());
        }
        for (int i = 0; i < sTVPlayOptions.size(); i++) {
            KLog.info(TAG, "After init all player " +
                    "index =" + i + ",type =" + sTVPlayOptions.get(i).getPlayerType() +
                    ",decodeMode " + sTVPlayOptions.get(i).getDecodeModel() +
                    ",weight :" + sTVPlayOptions.get(i).getWeight());
        }

        // A change of the top player or decode mode is reported.
        if (lastPlayerType != currentPlayerType || lastDecodeModel != currentDecodeModel) {
            Report.event("change/playConfig", currentPlayerType.name() + "/" + currentDecodeModel.name());
        }
    }

    public static void setDecodeMode(boolean isHardware) {
        PreferenceUtils.setDecodeMode(isHardware ? DECODE_MODE_HARDWARE : DECODE_MODE_SOFTWARE);
        updatePlayOptions();
        Report.event("Status/My/Set/Decoding", isHardware ? "硬解" : "软解");
    }

    public static TVPlayOption getCurrentOption() {
        return sCurrentOption;
    }

    public static void setCurrentOption(@NonNull TVPlayOption option) {
        sCurrentOption = option;
    }

    public static void update() {
        updatePlayOptions();
        updateMode();
    }

    private static void updateMode() {
        //0/默认 1/关闭 2/开启
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        // Per the comment above: 0 means default, 1 off, 2 on; isSpecialModel reads this.
        sHuyaMode = configModule.getInt("key_huya_mode", 0);
        sNeedDelay = configModule.getBoolean("key_need_delay", false);

        String lineBlackList = configModule.getString("key_cdn_line_black_list", "").trim();
        // An empty or blank config keeps the previous prefix list instead of clearing it.
        if (!FP.empty(lineBlackList)) {
            sLineBlackPrefixList = lineBlackList.split(",");
        }
    }

    public static boolean isEnable(StreamInfo info) {
        // Each prefix is trimmed before matching, so "AL, TX" blocks "TX1"; an empty entry such as
        // in "AL,,TX" matches every CDN type and blocks all lines.
        for (String blackPrefix : sLineBlackPrefixList) {
            if (info.sCdnType.startsWith(blackPrefix.trim())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNeedDelay() {
        return sNeedDelay;
    }

    public static boolean isSpecialModel() {
        // Debuggable builds take the value from a local preference and ignore the server mode.
        if (ArkValue.debuggable()) {
            return PreferenceUtils.getSpecialMode();
        }
        switch (sHuyaMode) {
            case 0:
                // Mode 0 turns the special model on only for the xiaomi and haixin market
                // channels; unknown mode values count as off.
                return "xiaomi".equals(CommonUtils.getMarketChannel())
                        || "haixin".equals(CommonUtils.getMarketChannel());
            case 1:
                return false;
            case 2:
                return true;
            default:
                return false;
        }
    }
}
