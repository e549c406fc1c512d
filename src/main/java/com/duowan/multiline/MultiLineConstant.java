/*
 * Shared constants for the multi-line module: config key strings, log tags, bitrate thresholds,
 * CDN type codes, sentinel values and feature defaults.
 */
package com.duowan.multiline;

/**
 * @ClassName MultiLineConstant
 * @Description 一些固定参数
 */
public class MultiLineConstant {

    public static final String DOMAIN_MATCHER = "hyadr_host_matcher";

    public static final String SUPPORT_H265 = "adrSupportH265";
    public static final String NOT_SUPPORT_H265 = "adrNotSupportH265";
    public static final String IS_ENABLE_H265 = "isEnableH265";

    //多线路统一打印TAG
    public static final class TAG {
        public static final String MODULE = "[KWMultiLineModule]MODULE";
        public static final String LINE = "[KWMultiLineModule]LINE";
        public static final String LISTENER = "[KWMultiLineModule]LISTENER";
        public static final String PROVIDER = "[KWMultiLineModule]PROVIDER";
        public static final String SWITCHER = "[KWMultiLineModule]SWITCHER";
        public static final String LINEDATA = "[KWMultiLineModule]LINEDATA";
        public static final String MESSAGE = "[KWMultiLineModule]MESSAGE";
        public static final String RETRY = "[KWMultiLineModule]RETRY";
    }

    //硬解最大支持的可用码率， 硬件降级码率阈值
    public static int HARD_MAX_SUPPORT_BITRATE = 2499;

    //软解最大支持的可用码率， 硬件升级码率阈值
    public static int SOFT_MAX_SUPPORT_BITRATE = 2499;

    //Android用来判断是否支持的码率值
    public static final String SUPPORT_MAX_BITRATE_CONFIG = "adrSupportMaxBitrate";
    public static final String SOFT_SUPPORT_MAX_BITRATE_CONFIG = "adrSoftSupportMaxBitrate";

    /**
     * Short CDN codes; these fields are not final, so code holding them could reassign them.
     */
    public static String CDN_TYPE_AL = "AL";    // 阿里
    public static String CDN_TYPE_WS = "WS";    // 网宿
    public static String CDN_TYPE_TX = "TX";    // 腾讯

    /**
     * Both are -1, a value below any list index or positive bitrate.
     */
    public static int INVALIDLINE = -1;
    public static int INVALIDBITRATE = -1;

    /**
     * Unlike the 2499 thresholds above, this upper bound is fixed at 10000 unless reassigned.
     */
    public static int MAX_SUPPORT_BITRATE = 10000;

    public static final String COMPATIBLE_CONFIG = "adrCompatibleConfig";

    /**
     * H.265 and FLAC both default to off.
     */
    public static boolean ENABLE_H265_DEFAULT = false;
    public static boolean ENABLE_FLAC_DEFAULT = false;

}
