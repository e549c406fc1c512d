/*
 * Picks bitrates and the decoder for live and on-demand playback. Values come first from the
 * dynamic config service. When a value is empty, not positive, or fails to parse, the code falls
 * back to device-level data or to fixed defaults chosen by Android API level. The decoder follows
 * forced config, then recommended config, then an API-level rule. Models in a built-in list always
 * decode in software, and that model check runs once in the static initializer.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.device.DeviceLevelEntity;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;

import java.util.HashSet;
import java.util.Set;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class TvPlayerConfig {

    private static final String TAG = "TvPlayerConfig";

    /**
     * Computed once when the class loads and never changed afterwards.
     */
    public static final boolean isSoftwareOnlyDevice;

    static {
        Set<String> softwareOnlyDevices = new HashSet<>();
        SafeSetUtils.add(softwareOnlyDevices, "magicbox_m13");
        SafeSetUtils.add(softwareOnlyDevices, "magicbox_m17");
        SafeSetUtils.add(softwareOnlyDevices, "meizubox");
        SafeSetUtils.add(softwareOnlyDevices, "10moons_gt7");
        SafeSetUtils.add(softwareOnlyDevices, "bs_32m");
        SafeSetUtils.add(softwareOnlyDevices, "h2901");
        SafeSetUtils.add(softwareOnlyDevices, "h2902");
        SafeSetUtils.add(softwareOnlyDevices, "h2903");
        SafeSetUtils.add(softwareOnlyDevices, "va_3218");
        SafeSetUtils.add(softwareOnlyDevices, "q+");
        SafeSetUtils.add(softwareOnlyDevices, "jt1_h2");
        SafeSetUtils.add(softwareOnlyDevices, "邦华 a7");
        SafeSetUtils.add(softwareOnlyDevices, "oppo a11");
        SafeSetUtils.add(softwareOnlyDevices, "b860av1.1_3");
        SafeSetUtils.add(softwareOnlyDevices, "shafa");
        SafeSetUtils.add(softwareOnlyDevices, "10moons_d6u");
        SafeSetUtils.add(softwareOnlyDevices, "k9");
        SafeSetUtils.add(softwareOnlyDevices, "inphic_i10m");
        SafeSetUtils.add(softwareOnlyDevices, "haiert868_1g5");
        SafeSetUtils.add(softwareOnlyDevices, "rk312x");
        SafeSetUtils.add(softwareOnlyDevices, "ipbs84004_yn");
        SafeSetUtils.add(softwareOnlyDevices, "ipbs8400");
        SafeSetUtils.add(softwareOnlyDevices, "chd3700i_512m");

        // The model is lowercased before the lookup, so list entries must be lowercase to match. A
        // null model means the device is not software-only.
        String modeLowerCase = Build.MODEL;
        if (modeLowerCase != null) {
            modeLowerCase = modeLowerCase.toLowerCase();
        }
        isSoftwareOnlyDevice = modeLowerCase != null && SafeSetUtils.contains(softwareOnlyDevices, modeLowerCase, false);
    }

    /**
     * 获取直播默认码率
     *
     * @return 直播默认码率
     */
    public static int getLiveDefaultBitrate() {
        String liveDefaultBitrate = ServiceCenter.getService(IDynamicConfigModule.class).getString("liveDefaultBitrate", "");
        // An empty config string returns the fallback; any other string is parsed with the
        // fallback passed as the default.
        if (FP.empty(liveDefaultBitrate)) {
            return getFallbackBitrate();
        }

        return NumberParser.parseIntOr(liveDefaultBitrate, getFallbackBitrate());
    }

    /*
     * 获取直播支持的最大码率
     * */
    public static int getLiveSupportMaxBitrate(boolean hardDecode) {
        int serverMaxBitrate = getAdrMaxBitrate(hardDecode);
        // A config value of zero or less, including the unset default of 0, falls back to the
        // device-level live bitrate.
        if (serverMaxBitrate <= 0) {
            serverMaxBitrate = getDeviceLevelBitrate(true);
            KLog.info(TAG, "getLiveSupportMaxBitrate:use device level bitrate:%s, %s", serverMaxBitrate, hardDecode);
        } else {
            KLog.info(TAG, "getLiveSupportMaxBitrate:use server config bitrate:%s, %s", serverMaxBitrate, hardDecode);
        }

        return serverMaxBitrate;
    }

    public static int getAdrMaxBitrate(boolean hardDecode) {
        // Separate keys are read for hardware and software decoding, and each defaults to 0 when
        // unset.
        return hardDecode
                ? ServiceCenter.getService(IDynamicConfigModule.class).getInt("adrSupportMaxBitrate", 0)
                : ServiceCenter.getService(IDynamicConfigModule.class).getInt("adrSoftSupportMaxBitrate", 0);
    }

    public static int getDeviceLevelBitrate(boolean live) {
        DeviceLevelEntity deviceEntity = DeviceUtil.getDeviceLevelDirectly();
        int bitrate;

        // With device-level data, live selects maxLiveBitrate and on-demand selects
        // maxVideoBitrate. Without it, the result is 12000 on API 21 and newer or 8000 below,
        // whether live or not.
        if (deviceEntity != null) {
            bitrate = live ? deviceEntity.maxLiveBitrate : deviceEntity.maxVideoBitrate;
        } else {
            bitrate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 12000 : 8000;
        }

        return bitrate;
    }

    public static int getFallbackBitrate() {
        // Returns 2000 on Lollipop (API 21) and newer, and 500 on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 2000 : 500;
    }

    /**
     * 是否硬解码
     *
     * @return true，硬解码<br/>
     * false，软解码
     */
    public static boolean isHardwareDecode() {
        // 强制解码优先
        String decodeMode = ServiceCenter.getService(IDynamicConfigModule.class).getForceDecode();
        // A config value counts only if it is hardware or software, ignoring case; anything else,
        // including an empty string, moves on to the next source.
        if (!isValidDecodeMode(decodeMode)) {
            // 其次是推荐
            decodeMode = ServiceCenter.getService(IDynamicConfigModule.class).getRecomDecode();
            if (!isValidDecodeMode(decodeMode)) {
                // 最后用系统 API 判断
                decodeMode = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
                        ? "software"
                        : "hardware";
            }
        }

        // The comparison ignores case, so HARDWARE from config also gives true.
        return "hardware".equalsIgnoreCase(decodeMode);
    }

    /**
     * 获取点播默认码率
     *
     * @return 点播默认码率
     */
    public static int getVideoDefaultBitrate() {
        String videoDefaultBitrate = ServiceCenter.getService(IDynamicConfigModule.class).getString("videoDefaultBitrate", "");
        if (FP.empty(videoDefaultBitrate)) {
            return getFallbackBitrate();
        }

        return NumberParser.parseIntOr(videoDefaultBitrate, getFallbackBitrate());
    }

    /**
     * 获取点播支持的最大码率
     *
     * @param hardDecode true检测硬解码， false检测软解码
     * @return 点播支持的最大码率
     */
    public static int getVideoSupportMaxBitrate(boolean hardDecode) {
        // Follows the same rule as the live method but uses the on-demand config keys and the
        // device's video bitrate; this log line omits the values.
        int serverMaxBitrate = getVideoServerMaxBitrate(hardDecode);
        if (serverMaxBitrate <= 0) {
            KLog.info(TAG, "getVideoSupportMaxBitrate:use device level bitrate");
            serverMaxBitrate = getDeviceLevelBitrate(false);
        } else {
            KLog.info(TAG, "getVideoSupportMaxBitrate:use server config bitrate");
        }

        return serverMaxBitrate;
    }

    /**
     * 获取服务端配置的点播最大码率
     *
     * @param hardDecode 点播是否硬解，true 硬解，false 软解
     * @return 最大码率，未配置时为 0
     */
    public static int getVideoServerMaxBitrate(boolean hardDecode) {
        return hardDecode
                ? ServiceCenter.getService(IDynamicConfigModule.class).getInt("videoHardwareMaxBitrate", 0)
                : ServiceCenter.getService(IDynamicConfigModule.class).getInt("videoSoftwareMaxBitrate", 0);
    }

    /**
     * 配置的解码方式是否合法
     */
    public static boolean isValidDecodeMode(String decodeMode) {
        // Null fails the isEmpty check, and Hardware or SOFTWARE both match because case is
        // ignored.
        return !TextUtils.isEmpty(decodeMode) && ("hardware".equalsIgnoreCase(decodeMode) || "software".equalsIgnoreCase(decodeMode));
    }


    /**
     * true使用软解码，false硬解码
     */
    public static boolean videoIsSoftDecode() {
        // The built-in model list overrides all config, so listed devices always report software
        // decoding here.
        if (isSoftwareOnlyDevice) {
            KLog.info(TAG, "videoIsSoftDecode, local force software");
            return true;
        } else {
            boolean hardDecode = isHardwareDecode();
            KLog.info(TAG, "videoIsSoftDecode: use hardDecode=%s", hardDecode);
            return !hardDecode;
        }
    }

}
