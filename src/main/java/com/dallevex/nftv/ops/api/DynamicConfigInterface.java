/*
 * Holds the string keys used to look up dynamic configuration values, plus DynamicConfigResult,
 * which keeps those values in a String-to-String map and converts them on read. Callers build a
 * result from a config map, then ask for a string, int, float, long or boolean by key with a
 * default. Each typed getter first reads the raw text through get(key, ""), so an absent key and a
 * blank value both give the caller's default. Booleans are true only for VALUE_ENABLED_DEFAULT.
 */
package com.dallevex.nftv.ops.api;

import android.text.TextUtils;

import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import java.util.HashMap;
import java.util.Map;

/**
 * 里面的key和value都只能为String
 * Current module: DynamicConfigModule
 */

public class DynamicConfigInterface {


    /**
     * The only text getBooleanValue reads as true; any other non-empty value, such as "0" or
     * "true", reads as false.
     */
    public static final String VALUE_ENABLED_DEFAULT = "1";

    public static final String KEY_MAC_ENABLE = "key_mac_enable";

    public static final String SHOW_UPGRADE_FREELY = "showUpgradeFreely";

    /**
     * This key and the other keys here declared without final can be reassigned at runtime.
     */
    public static String KEY_LOGCAT_ENABLE = "hyadr_logcat_enable";

    public static String KEY_LOG_SYSLOG_ENABLED = "hyadr_log_syslog_enabled";

    public static String KEY_MSG_PUSH_TYPE = "hyadr_msg_push_type";

    public static final String KEY_FUNCTION_TRANSPORTERS = "hyadr_function_transporters";

    /**
     * 应用在后台时杀死进程
     */
    public static final String KEY_KILL_APP_WHEN_BACKGROUND = "key_kill_app_when_background";

    public static final String KEY_LOGIN_MODEL = "huya_login_model";

    public static final String KEY_LIVE_ROOM_ITEM_SCALE_ANIMATION = "key_live_room_item_scale_animation";

    /**
     * 关闭所有进程，app退出
     */
    public static final String KEY_KILL_ALL_PROCESS_EXIT_APP = "key_kill_all_process_exit_app";

    /**
     * 异常上报到虎牙后台的频控
     */
    public static final String KEY_THROW_EXCEPTION_LIMIT = "key_throw_exception_limit";

    public static String SWITCH_ENABLE_REENTER_WHEN_UI_CHANAGED = "switch/enableReenterWhenUidChanged";

    /**
     * 线上 Tinker 包签名校验总开关
     */
    public static final String KEY_TINKER_VERIFY_SIGN = "key_tinker_verify_sign";

    /**
     * 是否忽略线程的异常
     */
    public static final String KEY_THREADUTILS_DISABLE_UEH = "key_threadUtils_disable_ueh";

    /**
     * 统计是否使用https方式
     */
    public static final String KEY_STATISTICS_USE_HTTPS = "key_statistics_use_https";


    public static final String KEY_DLNA_START_AT_HOME_PAGE = "key_dlna_start_at_homepage";//dlna功能是否在首页维护

    public static final String KEY_DLNA_DEVICE_BRAND_NAME = "key_dlna_device_brand_name";//dlna相关的设备品牌配置


    public static final String KEY_THREADUTILS_REPORT_LIMIT = "key_threadUtils_report_limit";

    //上传Hiido的crash限制
    public static final String KEY_HIIDO_CRASH_LIMIT = "hyadr_hiido_crash_limit";

    public static final String KEY_FORCE_USE_HIIDO = "hyadr_force_use_hiido";

    public static final String KEY_FORCE_USE_BUGLY = "hyadr_force_use_bugly";

    public static final String KEY_DLNA_DELAY_START_TIME = "key_dlna_delay_start_time";

    public static final String KEY_ENABLE_DLNA_FEATURE = "key_enable_dlna_feature";

    public static final String KEY_ENABLE_GZIP = "hyadr_enable_http_gzip";

    public static final String KEY_IS_REPORT_HY_CRASH_URL = "is_report_to_huya_crash";

    public static final String KEY_CDNLINE_USE_LOCAL_DNS = "hyadrtv_cdnline_use_local_dns";

    public static final String KEY_USE_CONSISTEN_HASH = "hyadrtv_use_consisten_hash";

    public static final String KEY_HYSIGNAL_PUSH_FREQUENCY = "hyadr_hysignal_push_frequency";

    public static final String KEY_HYSIGNAL_MAX_MESSAGE_COUNT = "hyadr_hysignal_max_message_count";

    public static final String KEY_HYSIGNAL_AUTO_CONNECT_INTERVAL = "hyadr_hysignal_auto_connect_interval";

    public static final String KEY_HYSIGNAL_TASK_LIMITFREQUENCY = "hyadr_hysignal_task_limitfrequency";

    public static final String KEY_HYSIGNAL_TASK_TOTALTIMEOUT = "hyadr_hysignal_task_totaltimeout";

    public static final String KEY_HYSIGNAL_TASK_RETRYCOUNT = "hyadr_hysignal_task_retrycount";

    public static final String KEY_HYSIGNAL_TASK_LIMITFLOW = "hyadr_hysignal_task_limitflow";

    public static final String KEY_HYSIGNAL_TASK_CHANNELSELECT = "hyadr_hysignal_task_channelselect";

    public static final String KEY_HYSIGNAL_TASK_PRIORITY = "hyadr_hysignal_task_priority";

    public static final String KEY_HYSIGNAL_TASK_NETWORKSTATUSSENSITIVE = "hyadr_hysignal_task_networkstatussensitive";
    
    public static final String KEY_NETWORK_CALL_TEST = "hyadr_network_call_test";

    public static final String KEY_USE_LIVE_FRAGMENT = "key_use_live_fragment";

    public static final String KEY_AUTH_FAIL_TITLE = "key_auth_fail_title"; //Auth授权过期提示标题

    public static final String KEY_AUTH_FAIL_CONTENT = "key_auth_fail_content"; //Auth授权过期提示内容

    public static final String LOCAL_HTTPDNS_SELECT_INDEX_CONFIG = "local_httpdns_select_index_config";

    public static final String LOCAL_HTTPDNS_CONFIG_SETED = "local_httpdns_config_seted";

    public static final String LOCAL_ENABLED_CONSISTEN_HASH_CONFIG = "local_enabled_consisten_hash_config";

    public static String LOCAL_PUSH_CHANNEL_SELECT_CONFIG = "local_push_channel_select_config";

    public static final String KEY_VIDEO_1080P_DEFAULT_RATE = "key_video_1080p_default_rate";


    /**
     * Wraps one set of config strings and converts them on demand, falling back to the caller's
     * default whenever the stored text is empty.
     */
    public static class DynamicConfigResult {

        /**
         * Backing map; it starts as a fresh HashMap, but replaceConfigMap and getMap share the
         * reference itself.
         */
        private Map<String,String> mMap;

        public DynamicConfigResult(Map<String, String> configMap){
            // A new HashMap is filled through MapEx.putAll rather than keeping the caller's map
            // object.
            mMap = new HashMap<>();
            MapEx.putAll(mMap, configMap);
        }

        /**
         * 根据key获取string值，如果值为空就返回默认值
         */
        public String get(String key,String defaultValue){
            // get(key) falls back to "" for a missing key, so a missing key and a stored "" both
            // end here; with default "x" either returns "x".
            String value = get(key);
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            return value;
        }

        public String get(String key){
            // The "" fallback is what the other getters treat as missing.
            return MapEx.get(mMap, key, "");
        }

        public int getIntValue(String key,int defaultValue){
            // Empty text returns defaultValue before any parsing; otherwise defaultValue is also
            // handed to NumberEx.parseInt as its fallback, so "42" gives 42.
            String value = get(key,"");
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            return NumberEx.parseInt(value,defaultValue);
        }

        public boolean getBooleanValue(String key,boolean defaultValue){
            String value = get(key,"");
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }

            // Exact, case-sensitive match: "1" gives true, while "true" or "01" gives false even
            // when defaultValue is true.
            return VALUE_ENABLED_DEFAULT.equals(value);
        }

        public float getFloatValue(String key,float defaultValue){
            String value = get(key,"");
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }

            // Same pattern as getIntValue: defaultValue serves both for empty text and as the
            // parser's fallback.
            return NumberEx.parseFloat(value,defaultValue);
        }

        public long getLongValue(String key,long defaultValue){
            String value = get(key,"");
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }

            // Same pattern as getIntValue, parsing to long.
            return NumberEx.parseLong(value,defaultValue);
        }

        public void replaceConfigMap(Map<String, String> configMap){
            // Stores the passed reference without copying, so later reads follow any change made
            // to that map.
            mMap = configMap;
        }

        public Map<String, String> getMap() {
            // Returns the backing map itself, so changes through it alter what the getters return.
            return mMap;
        }
    }
}
