/*
 * Caches per-line P2P settings from a JSON config string and sends one line's settings to the
 * media SDK. parseConfig expects a JSON array of objects with an int "line" and a string "value",
 * and each value is itself the text of a JSON array of int "key"/"value" pairs.
 * setP2PConfigs(line) parses that line's value, adds key 1201 set to 0 and passes the map to
 * MediaVideoProxy with appId 0. parseConfig must run first, or nothing is sent.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HyP2PConfig {
    private static final String TAG = "HyP2PConfig";

    private HyP2PConfig(){}

    //p2p最新配置
    private static String mP2PConfigLast = "";
    //p2p多线配置
    private static Map<Integer, String> mP2PConfigs = new HashMap<Integer, String>();

    public static void parseConfig(String config){
        if(TextUtils.isEmpty(config)){
            KLog.error(TAG, "p2p config is null!");
            return;
        }

        // An identical string is not parsed again; the string is stored before parsing, so a
        // malformed one is not retried either.
        if(config.equals(mP2PConfigLast)){
            KLog.info(TAG, "p2p config is not changed!");
            return;
        }

        mP2PConfigLast = config;

        try {
            JSONArray jsonConfigs = new JSONArray(config);
            for(int i = 0 ; i < jsonConfigs.length() ; i++)
            {
                JSONObject jsonConfig = jsonConfigs.getJSONObject(i);
                int line = jsonConfig.getInt("line");
                String value = jsonConfig.getString("value");
                // Entries are only added or overwritten, never cleared, so lines from an earlier
                // config stay unless the new one names them.
                mP2PConfigs.put(line, value);
            }
        } catch (Exception e) {
        }
    }

    public static void setP2PConfigs(int line){
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        try{
            if(mP2PConfigs.isEmpty()){
                KLog.error(TAG, "p2p configs is empty!");
                return;
            }

            JSONArray jsonValues = new JSONArray(mP2PConfigs.get(line));
            for(int i = 0 ; i < jsonValues.length() ; i++){
                JSONObject jsonValue = jsonValues.getJSONObject(i);
                int key = jsonValue.getInt("key");
                int value = jsonValue.getInt("value");
                configs.put(key , value);
            }
        }catch (Exception e)  {
        }

        // Added after the try block, so key 1201 is sent as 0 even when parsing failed, and it
        // overrides any 1201 from the config.
        configs.put(1201 , 0);

        MediaVideoProxy.getInstance().setConfigs(0, configs);
    }
}
