/*
 * Wraps a string-to-string config map and reads typed values from it. A missing key and an empty
 * value both count as absent and give the caller's default. The static key names identify entries,
 * and the reader answers lookups for them.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigKeys {

    /**
     * syslog 日志开关
     */
    public static String syslogEnabledKey = "hyadr_log_syslog_enabled";

    /** 是否输出logcat日志 1-打开， 0-关闭 */
    public static String logcatEnabledKey = "hyadr_logcat_enable";

    /**
     * uid 变化时是否重新进入
     * */
    public static String reenterWhenUidChangedKey = "switch/enableReenterWhenUidChanged";

    /**
     * 本地推送通道选择配置
     */
    public static String localPushChannelConfigKey = "local_push_channel_select_config";

    /**消息推送类型 */
    public static String msgPushTypeKey = "hyadr_msg_push_type";


    /**
     * config to value
     */
    public static class ConfigReader {

        public Map<String, String> map;

        public ConfigReader(Map<String,String> map) {
            // Copies the input, so later changes to the caller's map do not show here;
            // replaceConfigMap instead keeps the given map itself.
            this.map = new HashMap<>();
            SafeMaps.putAll(this.map, map);
        }


        public String getString(String key) {
            // An empty string stands for a missing key, which is what every typed getter tests
            // for.
            return SafeMaps.get(map, key, "");
        }

        public String getStringOrDefault(String key, String def) {
            String tmp = getString(key);
            return TextUtils.isEmpty(tmp) ? def : tmp;
        }

        public boolean getBoolean(String key, boolean def) {
            String tmp = SafeMaps.get(map, key, "");
            // Only "1" reads as true; any other non-empty value, such as "0" or "true", reads as
            // false.
            return TextUtils.isEmpty(tmp) ? def : "1".equals(tmp);
        }

        public float getFloat(String key, float defValue) {
            String tmp = SafeMaps.get(map, key, "");
            // Empty text is caught here, and the default also goes to NumberParser as its fallback
            // for text it cannot use.
            return TextUtils.isEmpty(tmp) ? defValue : NumberParser.parseFloatOr(tmp, defValue);
        }

        public int getInt(String key, int defValue) {
            String tmp = SafeMaps.get(map, key, "");
            return TextUtils.isEmpty(tmp) ? defValue : NumberParser.parseIntOr(tmp, defValue);
        }

        public long getLong(String key, long defValue) {
            String tmp = SafeMaps.get(map, key, "");
            return TextUtils.isEmpty(tmp) ? defValue : NumberParser.parseLongOr(tmp, defValue);
        }

        public boolean containsKey(String key) {
            return SafeMaps.containsKey(map, key, false);
        }

        public Map<String, String> getMap() {
            // Returns the live map, not a copy, so edits by the caller change what every getter
            // sees.
            return map;
        }

        public void replaceConfigMap(Map<String, String> configMapResponse) {
            this.map = configMapResponse;
        }
    }

}
