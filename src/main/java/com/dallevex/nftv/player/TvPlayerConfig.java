/*
 * Decides whether video is decoded in software or hardware and which default and maximum bitrates
 * live and on-demand playback use. A static block builds a set of device models for which software
 * decoding is forced, and videoIsSoftDecode checks that flag first. Otherwise the mode comes from
 * the dynamic config service: a forced mode, then a recommended mode, then a choice by API level.
 * Bitrate getters read values from IDynamicConfigModule through ServiceCenter and fall back to
 * device-level or API-level numbers when the config is empty or not positive.
 */
package com.dallevex.nftv.player;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.device.DeviceLevelEntity;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.SetEx;
import com.raldavex.number.NumberEx;

import java.util.HashSet;
import java.util.Set;

/**
 * 硬解码模式配置
 */
public class TvPlayerConfig {
    private static final String TAG = "TvPlayerConfig";

    private static final String KEY_VIDEO_DEFAULT_BITRATE = "videoDefaultBitrate";
    private static final String KEY_LIVE_DEFAULT_BITRATE = "liveDefaultBitrate";

    //硬解下的直播支持的最大码率
    private static final String SUPPORT_MAX_BITRATE_CONFIG = "adrSupportMaxBitrate";
    //软解下的直播支持的最大码率
    private static final String SUPPORT_MAX_SOFT_BITRATE_CONFIG = "adrSoftSupportMaxBitrate";
    //硬解下的点播支持的最大码率
    private static final String VIDEO_HARDWARE_MAX_BITRATE = "videoHardwareMaxBitrate";
    //软解下的点播支持的最大码率
    private static final String VIDEO_SOFTWARE_MAX_BITRATE = "videoSoftwareMaxBitrate";

    private static final String DECODE_MODE_HARDWARE = "hardware";

    private static final String DECODE_MODE_SOFTWARE = "software";

    /**
     * Computed once when the class loads and never changes afterwards.
     */
    public static final boolean FORCE_SOFTWARE_DECODE;

    static {
        // Model names are stored in lower case so they can match the lowercased Build.MODEL.
        Set<String> buglyTvModels = new HashSet<>();
        SetEx.add(buglyTvModels, "magicbox_m13");
        SetEx.add(buglyTvModels, "magicbox_m17");
        SetEx.add(buglyTvModels, "meizubox");
        SetEx.add(buglyTvModels, "10moons_gt7");
        SetEx.add(buglyTvModels, "bs_32m");
        SetEx.add(buglyTvModels, "h2901");
        SetEx.add(buglyTvModels, "h2902");
        SetEx.add(buglyTvModels, "h2903");
        SetEx.add(buglyTvModels, "va_3218");
        SetEx.add(buglyTvModels, "q+");
        SetEx.add(buglyTvModels, "jt1_h2");
        SetEx.add(buglyTvModels, "邦华 a7");
        SetEx.add(buglyTvModels, "oppo a11");
        SetEx.add(buglyTvModels, "b860av1.1_3");
        SetEx.add(buglyTvModels, "shafa");
        SetEx.add(buglyTvModels, "10moons_d6u");
        SetEx.add(buglyTvModels, "k9");
        SetEx.add(buglyTvModels, "inphic_i10m");
        SetEx.add(buglyTvModels, "haiert868_1g5");
        SetEx.add(buglyTvModels, "rk312x");
        SetEx.add(buglyTvModels, "ipbs84004_yn");
        SetEx.add(buglyTvModels, "ipbs8400");
        SetEx.add(buglyTvModels, "chd3700i_512m");
        // A null model never forces software decoding; otherwise the model is lowercased first, so
        // a reported "MagicBox_M13" matches "magicbox_m13".
        FORCE_SOFTWARE_DECODE = Build.MODEL != null && SetEx.contains(buglyTvModels, Build.MODEL.toLowerCase(), false);
    }

    /**
     * Returns true when the chosen mode is hardware; a config value is used only if isVailDecode
     * accepts it.
     */
    private static boolean getVideoDecodeMode() {
        //逻辑 ,1 先看有没有“强制解码模式”，再看云端有没有“推荐解码模式”，2 然后再看默认逻辑，5.0 以上硬解码，其他系统软解码
        String decodeMode = ServiceCenter.getService(IDynamicConfigModule.class).getForceDecode();
        // An empty or unknown forced value, such as "auto", falls through to the recommended
        // value.
        if (!isVailDecode(decodeMode)) {
            decodeMode = ServiceCenter.getService(IDynamicConfigModule.class).getRecomDecode();
            if (!isVailDecode(decodeMode)) {
                // With no usable config, API 19 or lower uses software and anything newer uses
                // hardware.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    decodeMode = DECODE_MODE_SOFTWARE;
                } else {
                    decodeMode = DECODE_MODE_HARDWARE;
                }
            }
        }
        // The comparison ignores case, so a config value of "HARDWARE" also means hardware.
        return DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode);
    }

    /**
     * Returns true for software decoding: the forced device list wins, and otherwise the result is
     * the inverse of getVideoDecodeMode.
     */
    public static boolean videoIsSoftDecode() {
        if (FORCE_SOFTWARE_DECODE) {
            //强制播放器为软解
            KLog.info(TAG, "videoIsSoftDecode, local force software");
            return true;
        }

        boolean useHardDecode = getVideoDecodeMode();
        KLog.info(TAG, "videoIsSoftDecode: use hardDecode=%s", useHardDecode);
        return !useHardDecode;
    }

    // 获取直播的默认码率
    public static int getLiveDefaultBitrate() {
        // An empty config value is replaced by the local default as text, and that default is also
        // the parse fallback; on API 21 or newer an empty value gives "2000", so the result is
        // 2000.
        String bitrate = ServiceCenter.getService(IDynamicConfigModule.class).getString(KEY_LIVE_DEFAULT_BITRATE, "");
        if (FP.empty(bitrate)) {
            bitrate = String.valueOf(getLocalDefaultBitrate());
        }

        return NumberEx.parseInt(bitrate, getLocalDefaultBitrate());
    }

    // 获取点播的默认码率
    public static int getVideoDefaultBitrate() {
        // Same fallback as getLiveDefaultBitrate, using the on-demand key.
        String bitrate = ServiceCenter.getService(IDynamicConfigModule.class).getString(KEY_VIDEO_DEFAULT_BITRATE, "");
        if (FP.empty(bitrate)) {
            bitrate = String.valueOf(getLocalDefaultBitrate());
        }

        return NumberEx.parseInt(bitrate, getLocalDefaultBitrate());
    }

    /**
     * @param liveMax 是直播还是点播
     * @return 根据直播或者点播获取从设备级别获得的最大码率
     */
    public static int getLocalMaxBitrate(boolean liveMax) {
        // The device level, when available, supplies separate live and on-demand limits.
        DeviceLevelEntity levelEntity = DeviceUtil.getDeviceLevelDirectly();
        if (levelEntity != null) {
            if (liveMax) {
                return levelEntity.maxLiveBitrate;
            } else {
                return levelEntity.maxVideoBitrate;
            }
        }
        // With no device level, the limit is 12000 on API 21 or newer and 8000 below that, for
        // live and on-demand alike.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 12000 : 8000;
    }

    private static int getLocalDefaultBitrate() {
        // 2000 on API 21 or newer, otherwise 500.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 2000 : 500;
    }

    private static boolean isVailDecode(String decode) {
        // TextUtils.isEmpty is true for both null and "", so neither counts as a valid mode.
        if (TextUtils.isEmpty(decode)) {
            return false;
        }
        return DECODE_MODE_HARDWARE.equalsIgnoreCase(decode) || DECODE_MODE_SOFTWARE.equalsIgnoreCase(decode);
    }

    /**
     * 获取云端直播最大码率配置
     * @param useHardDecode 是否硬解
     */
    private static int getLiveDynamicSupportMaxBitrate(boolean useHardDecode) {
        // A default of 0 makes an absent key read as 0, which getLiveSupportMaxBitrate treats as
        // unset.
        return useHardDecode ? ServiceCenter.getService(IDynamicConfigModule.class).getInt(SUPPORT_MAX_BITRATE_CONFIG, 0)
                : ServiceCenter.getService(IDynamicConfigModule.class).getInt(SUPPORT_MAX_SOFT_BITRATE_CONFIG, 0);
    }

    /**
     * 获取当前播放直播的最大码率
     * @param useHardDecode 是否硬解
     */
    public static int getLiveSupportMaxBitrate(boolean useHardDecode) {
        int liveMaxBitrate = getLiveDynamicSupportMaxBitrate(useHardDecode);
        // Zero or negative means no usable server value; for example, a config of 0 switches to
        // getLocalMaxBitrate(true).
        if (liveMaxBitrate <= 0) {
            liveMaxBitrate = getLocalMaxBitrate(true);
            KLog.info(TAG, "getLiveSupportMaxBitrate:use device level bitrate:%s, %s", liveMaxBitrate, useHardDecode);
        } else {
            KLog.info(TAG, "getLiveSupportMaxBitrate:use server config bitrate:%s, %s", liveMaxBitrate, useHardDecode);
        }
        return liveMaxBitrate;
    }

    /**
     * Reads the on-demand limit for the given decode mode, with 0 meaning the key is absent.
     */
    public static int getVideoDynamicSupportMaxBitrate(boolean hardDecode) {
        return hardDecode ? ServiceCenter.getService(IDynamicConfigModule.class).getInt(VIDEO_HARDWARE_MAX_BITRATE, 0)
                : ServiceCenter.getService(IDynamicConfigModule.class).getInt(VIDEO_SOFTWARE_MAX_BITRATE, 0);
    }

    /**
     * 获取当前播放点播的最大码率
     * @param useHardDecode 是否硬解
     */
    public static int getVideoSupportMaxBitrate(boolean useHardDecode) {
        int maxBitrate = getVideoDynamicSupportMaxBitrate(useHardDecode);
        // Zero or negative falls back to the device-level on-demand limit, as in the live case.
        if (maxBitrate <= 0) {
            KLog.info(TAG, "getVideoSupportMaxBitrate:use device level bitrate");
            maxBitrate = getLocalMaxBitrate(false);
        } else {
            KLog.info(TAG, "getVideoSupportMaxBitrate:use server config bitrate");
        }
        return maxBitrate;
    }
}
