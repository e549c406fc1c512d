/*
 * Resolves player settings for decode mode and bitrates from dynamic configuration, with local
 * fallbacks based on the Android SDK level. Each getter reads the config service at call time, so
 * nothing is cached here. A key that is empty or absent falls back to a hard-coded local value.
 * Max bitrate lookups try a newer key first and then an older one.
 */
package com.duowan.player;

import android.os.Build;
import android.text.TextUtils;

import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.number.NumberEx;

public class TvPlayerConfig {

    private static final String KEY_LIVE_DEFAULT_BITRATE = "liveDefaultBitrate";
    private static final String KEY_VIDEO_DEFAULT_BITRATE = "videoDefaultBitrate";
    // 优先使用VIDEO_HARDWARE_MAX_BITRATE或VIDEO_SOFTWARE_MAX_BITRATE，
    // 为空时使用旧的SUPPORT_*_BITRATE_CONFIG

    private static final String VIDEO_HARDWARE_MAX_BITRATE = "videoHardwareMaxBitrate";
    private static final String VIDEO_SOFTWARE_MAX_BITRATE = "videoSoftwareMaxBitrate";

    public static final String SUPPORT_MAX_BITRATE_CONFIG = "adrSupportMaxBitrate";
    public static final String SUPPORT_MAX_SOFT_BITRATE_CONFIG = "adrSoftSupportMaxBitrate";

    private static final String DECODE_MODE_HARDWARE = "hardware";
    private static final String DECODE_MODE_SOFTWARE = "software";

    /**
     * Returns true for hardware decoding. It tries the forced mode, then the recommended mode,
     * then the SDK level. Example: forced "HARDWARE" is accepted case-insensitively and yields
     * true. Forced "auto" is rejected, so the recommended value is consulted next.
     */
    public static boolean getDecodeMode() {
        String decodeMode = ServiceCenter.getService(IDynamicConfigModule.class).getForceDecode();
        if (!isVailDecode(decodeMode)) {
            decodeMode = ServiceCenter.getService(IDynamicConfigModule.class).getRecomDecode();
            if (!isVailDecode(decodeMode)) {
                // Neither config value is usable, so KitKat and older get software decoding and
                // newer releases get hardware decoding.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    decodeMode = DECODE_MODE_SOFTWARE;
                } else {
                    decodeMode = DECODE_MODE_HARDWARE;
                }
            }
        }
        return DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode);
    }

    /**
     * An empty string is the default, so a missing key takes the early return; otherwise parsing
     * is given the local default as its fallback.
     */
    public static int getLiveDefaultBitrate() {
        String bitRate = ServiceCenter.getService(IDynamicConfigModule.class).getString(KEY_LIVE_DEFAULT_BITRATE, "");
        if (FP.empty(bitRate)) {
            return getLocalDefaultBitrate();
        }
        return NumberEx.parseInt(bitRate, getLocalDefaultBitrate());
    }

    /**
     * Same resolution as the live default, but read from the video key.
     */
    public static int getVideoDefaultBitrate() {
        String bitRate = ServiceCenter.getService(IDynamicConfigModule.class).getString(KEY_VIDEO_DEFAULT_BITRATE, "");
        if (FP.empty(bitRate)) {
            return getLocalDefaultBitrate();
        }
        return NumberEx.parseInt(bitRate, getLocalDefaultBitrate());
    }

    /**
     * The result depends only on the SDK level, not on the argument: 10000 on Lollipop or later,
     * otherwise 4000.
     */
    public static int getLocalMaxBitrate(boolean isHardware) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return 10000;
        }
        return 4000;
    }

    /**
     * Local default bitrate: 2000 on Lollipop or later, otherwise 500.
     */
    private static int getLocalDefaultBitrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return 2000;
        }
        return 500;
    }

    /**
     * Only "hardware" or "software", in any letter case, count as valid; null and empty are
     * rejected.
     */
    private static boolean isVailDecode(String decodeMode) {
        return !TextUtils.isEmpty(decodeMode) && (DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode) || DECODE_MODE_SOFTWARE.equalsIgnoreCase(decodeMode));
    }

    /**
     * Each branch reads its new key first and falls back to its legacy key. Only if both are empty
     * does the local max apply; otherwise that local max is passed as the parse fallback.
     */
    public static int getVideoSupportMaxBitrate(boolean isHardware) {
        if (isHardware) {
            String bitRate = ServiceCenter.getService(IDynamicConfigModule.class).getString(VIDEO_HARDWARE_MAX_BITRATE, "");
            if (FP.empty(bitRate)) {
                bitRate = ServiceCenter.getService(IDynamicConfigModule.class).getString(SUPPORT_MAX_BITRATE_CONFIG, "");
            }

            if (FP.empty(bitRate)) {
                return getLocalMaxBitrate(true);
            } else {
                return NumberEx.parseInt(bitRate, getLocalMaxBitrate(true));
            }
        } else {
            String bitRate = ServiceCenter.getService(IDynamicConfigModule.class).getString(VIDEO_SOFTWARE_MAX_BITRATE, "");
            if (FP.empty(bitRate)) {
                bitRate = ServiceCenter.getService(IDynamicConfigModule.class).getString(SUPPORT_MAX_SOFT_BITRATE_CONFIG, "");
            }

            if (FP.empty(bitRate)) {
                return getLocalMaxBitrate(false);
            } else {
                return NumberEx.parseInt(bitRate, getLocalMaxBitrate(false));
            }
        }
    }
}
