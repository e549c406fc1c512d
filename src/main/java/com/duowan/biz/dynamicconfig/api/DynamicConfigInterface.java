/*
 * Defines string key constants and a few int mode values, plus DynamicConfigResult, which keeps
 * its own copy of a string-to-string map and reads entries back as strings, ints, longs, floats or
 * booleans. Each typed getter treats a null or empty value as absent and returns the caller's
 * default, so a missing key and an empty value behave the same. Parse failures are caught, printed
 * and answered with the default, so callers never see NumberFormatException from these getters.
 */
package com.duowan.biz.dynamicconfig.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only constants and a nested class; the only mutable state lives in each
 * DynamicConfigResult's map.
 */
public class DynamicConfigInterface {

    //支持gzip
    public static final String KEY_ENABLE_GZIP = "hyadr_enable_http_gzip";

    public static final String KEY_ENABLE_P2P = "hyadr_enable_p2p";

    //使用FLAC替换WAV
    public static final String KEY_USE_FLAC = "hyadr_use_flac";

    //奔溃捕获回调消息  全局 %
    public static final String KEY_CRASH_OPEN_RATE_NUM = "hyadr_crash_open_rate_num";
    /**
     * Each _NUM key here has a matching _DEN key, stored as separate entries, so reading a pair
     * takes one getter call per key.
     */
    public static final String KEY_CRASH_OPEN_RATE_DEN = "hyadr_crash_open_rate_den";

    //bugly捕获java的anr和crash
    public static final String KEY_BUGLY_OPEN_RATE_NUM = "hyadr_bugly_open_rate_num";
    public static final String KEY_BUGLY_OPEN_RATE_DEN = "hyadr_bugly_open_rate_den";

    //bugly捕获native奔溃
    public static final String KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_NUM = "hyadr_bugly_open_catch_native_rate_num";
    public static final String KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_DEN = "hyadr_bugly_open_catch_native_rate_den";

    //bugly捕获anr
    public static final String KEY_BUGLY_OPEN_CATCH_ANR_RATE_NUM = "hyadr_bugly_open_catch_anr_rate_num";
    public static final String KEY_BUGLY_OPEN_CATCH_ANR_RATE_DEN = "hyadr_bugly_open_catch_anr_rate_den";

    //p2p推送开关
    public static final String KEY_P2P_PUSH_ENABLE = "hyadr_p2p_push_enable";
    //        推送通道类型
    public static final String KEY_MSG_PUSH_TYPE = "hyadr_msg_push_type";

    /**
     * 是否显示欧巴 控制互动消息的过滤
     */
    public static final String KEY_ENABLE_INTERACT = "key_enable_interact";

    /**
     * 是否显示弹幕 true 展示 false 不展示
     */
    public static final String KEY_ENABLE_DAMMU = "key_enable_danmu";

    //表情包配置
    public static final String KEY_EMOJI_CONFIG = "hyadr_tv_emoji_config";

    //feedback 反馈图片地址
    public static final String KEY_FEEDBACK_IMAGE_URL = "feedback_image_url";

    //feedback 反馈提示语
    public static final String KEY_FEEDBACK_TIP = "feedback_tip";

    //feedback 反馈标题
    public static final String KEY_FEEDBACK_TITLE = "feedback_title";

    //支持默认硬解开关
    public static final String KEY_DEFAULT_HARD_DECODE = "key_default_hard_decode";

    /**
     * This is the only string getBooleanValue treats as true.
     */
    public static final String VALUE_ENABLED_DEFAULT = "1";

    //使用一致性哈希开关
    public static final String KEY_USE_CONSISTEN_HASH = "hyadrtv_use_consisten_hash";

    //信令模块 任务属性配置
    public static final String KEY_HYSIGNAL_TASK_LIMITFREQUENCY = "hyadr_hysignal_task_limitfrequency"; //单位时间内限制频率
    public static final String KEY_HYSIGNAL_TASK_TOTALTIMEOUT = "hyadr_hysignal_task_totaltimeout"; //超时时间
    public static final String KEY_HYSIGNAL_TASK_PRIORITY = "hyadr_hysignal_task_priority"; //任务优先级
    public static final String KEY_HYSIGNAL_TASK_NETWORKSTATUSSENSITIVE = "hyadr_hysignal_task_networkstatussensitive"; // 任务网络敏感度
    public static final String KEY_HYSIGNAL_TASK_RETRYCOUNT = "hyadr_hysignal_task_retrycount";//任务重试次数
    public static final String KEY_HYSIGNAL_TASK_LIMITFLOW = "hyadr_hysignal_task_limitflow";//控流间隔
    public static final String KEY_HYSIGNAL_TASK_CHANNELSELECT = "hyadr_hysignal_task_channelselect";//信道动态选择
    public static final String KEY_HYSIGNAL_MAX_MESSAGE_COUNT = "hyadr_hysignal_max_message_count";
    public static final String KEY_HYSIGNAL_AUTO_CONNECT_INTERVAL = "hyadr_hysignal_auto_connect_interval";
    public static final String KEY_HYSIGNAL_PUSH_FREQUENCY = "hyadr_hysignal_push_frequency";

    // debug下对sdkfunctionSwitch和pulseLooks动态控制
    public static final String KEY_FUNCTION_TRANSPORTERS = "hyadr_function_transporters";

    // CDN线路中个是否使用localDNs  逗号分隔
    public static final String KEY_CDNLINE_USE_LOCAL_DNS = "hyadrtv_cdnline_use_local_dns";

    public static final String KEY_LOGIN_MODEL = "huya_login_model";

    public static final String KEY_IS_REPORT_HY_CRASH_URL = "is_report_to_huya_crash"; // 是否上报到虎牙crash系统

    public static final String KEY_HOME_AUTO_PLAY = "key_home_auto_play";

    public static final String KEY_NEED_DELAY = "key_need_delay";

    public static final String KEY_CDN_BLACK_LIST = "key_cdn_line_black_list"; //cdn黑名单

    public static final String KEY_DAMMAKU_OPTION = "key_danmaku_option"; //弹幕的配置项

    public static final String SHOW_UPGRADE_FREELY = "showUpgradeFreely";

    public static final String KEY_SOFT_DECODE_MAX_RATE = "softDecodeMaxRate";

    public static final String KEY_ENABLE_NATIVE_BITMAP = "key_enable_native_bitmap";

    public static final String KEY_TINKER_SAVELOG_ENABLE = "tinker_savelog_enable"; //tinker保存log的开关

    public static final String KEY_VIDEO_1080P_DEFAULT_RATE = "key_video_1080p_default_rate";

    public static final String KEY_MAX_LIVE_HEIGHT = "key_max_live_height";//最大分辨率的高度

    public static final String LOCAL_HTTPDNS_CONFIG_SETED = "local_httpdns_config_seted";

    // 当前HuYaMode  值0 3 默认不处理 1 普通包 2 战队定制包 3 集团包
    public static final String KEY_HUYA_MODE = "key_huya_mode";
    /**
     * These are plain ints, while a stored KEY_HUYA_MODE value is text, so it has to be parsed,
     * for example with getIntValue, before it can be compared with them.
     */
    public static final int HUYA_MODE_VALUE_DEFAULT = 0;
    public static final int HUYA_MODE_VALUE_NORMAL = 1;
    public static final int HUYA_MODE_VALUE_SPECIAL = 2;
    public static final int HUYA_MODE_VALUE_NEW = 3;

    public static final String KEY_NETWORK_CALL_TEST = "hyadr_network_call_test";  // 网络库测试UI专题

    public static final String TV_BARRAGE_CONFIG = "TvBarrageConfig";
    public static final String LOCAL_DYNAMIC_CONFIG = "local_dynamic_config";

    /**
     * 本地缓存httpdns域名配置的索引
     */
    public static final String LOCAL_HTTPDNS_SELECT_INDEX_CONFIG = "local_httpdns_select_index_config";
    /**
     * 本地缓存push选择的通道
     */
    public static final String LOCAL_PUSH_CHANNEL_SELECT_CONFIG = "local_push_channel_select_config";
    /**
     * 一致性hash开关本地缓存
     */
    public static final String LOCAL_ENABLED_CONSISTEN_HASH_CONFIG = "local_enabled_consisten_hash_config";

    /**
     * Owns its own HashMap, so the typed getters do not read the constructor's source map. HashMap
     * is not synchronized, so concurrent writes through getMap or replaceConfigMap need outside
     * coordination.
     */
    public static class DynamicConfigResult {
        private Map<String, String> mMap = new HashMap<>();

        public DynamicConfigResult(Map<String, String> map) {
            // putAll copies the entries, so later changes to the argument do not show up here. A
            // null map makes putAll throw NullPointerException.
            mMap.putAll(map);
        }

        public String get(String key) {
            return mMap.get(key);
        }

        /**
         * Falls back to orElse for both a missing key and an empty string, unlike get(key), which
         * returns an empty string as is.
         */
        public String get(String key, String orElse) {
            String s = get(key);
            if (TextUtils.isEmpty(s)) {
                return orElse;
            } else {
                return s;
            }
        }

        public int getIntValue(String key, int defValue) {
            String s = mMap.get(key);
            // Example: "42" gives 42, while "" or a missing key gives defValue without parsing.
            // "4.5" or "12a" fails to parse and also gives defValue.
            int n = defValue;
            if (TextUtils.isEmpty(s)) {
                return n;
            }
            try {
                // The Integer result is unboxed to int, and values outside the int range throw
                // NumberFormatException and end as defValue.
                return Integer.valueOf(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return defValue;
        }

        public boolean getBooleanValue(String key, boolean defValue) {
            String s = mMap.get(key);
            boolean b = defValue;
            if (TextUtils.isEmpty(s)) {
                return b;
            }
            // Any non-empty value decides the result, so "1" gives true, but "0", "true" or "yes"
            // all give false even when defValue is true.
            b = VALUE_ENABLED_DEFAULT.equals(s);
            return b;
        }

        public float getFloatValue(String key, float defaultValue) {
            String s = mMap.get(key);
            float f = defaultValue;
            if (TextUtils.isEmpty(s)) {
                return f;
            }
            try {
                // Float.valueOf accepts forms such as "1.5", "2" or "1e3". Anything else lands in
                // the catch and yields defaultValue.
                f = Float.valueOf(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                f = defaultValue;
            }

            return f;
        }

        public long getLongValue(String key, long defValue) {
            String s = mMap.get(key);
            long n = defValue;
            if (TextUtils.isEmpty(s)) {
                return n;
            }
            try {
                // Long.valueOf takes only whole numbers, so "3.0" falls back to defValue just as a
                // non-numeric string does.
                n = Long.valueOf(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                n = defValue;
            }
            return n;
        }

        public void replaceConfigMap(Map<String, String> map) {
            // Stores the caller's map itself rather than a copy, so later edits to that map are
            // seen by every getter. Passing null makes the next getter call throw
            // NullPointerException.
            mMap = map;
        }

        /**
         * Returns the live internal map, so writes through it change what the getters return.
         */
        public Map<String, String> getMap() {
            return mMap;
        }
    }
}
