/*
 * Copies device and app details into a caller-supplied string map for ad requests, and sets an
 * event type code in the same kind of map. addGlobalParams reads most values from the delegate,
 * takes the network type and root state from PlatformUtil and the extra value from the config,
 * then writes them all under fixed keys, turning numbers into decimal text.
 */
package app.core;

import com.dallevex.adbusiness.toolbox.AdConfig;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;

import java.util.Map;

public class AdParams {

    /**
     * @param params    全局参数
     * @param delegate  委托对象
     * @param config    广告配置
     */
    public static void addGlobalParams(Map<String, String> params, IAdDelegate delegate, AdConfig config){
        // A null delegate leaves the map untouched; params itself is not checked here, so callers
        // must pass a non-null map.
        if(null == delegate){
            return;
        }
        String appVersion = delegate.getAppVersion();
        String osVersion = delegate.getOsVersion();
        String mac = delegate.getMacAddress();
        int width = delegate.getScreenWidth();
        int height = delegate.getScreenHeight();
        String imei = delegate.getDeviceImei();
        String openUDID = delegate.getAndroidId();
        String nt = PlatformUtil.getNetworkType(HyAdManagerInner.getApplication()) + "";
        String display_density = delegate.getAppId();
        // Stays empty when config is null, so the extra key is still written, with an empty
        // string.
        String extra = "";
        if(null != config){
            extra = config.getAppName();
        }
        int os_api = delegate.getDeviceType();
        String sim_op = delegate.getAppChannel();
        int root = PlatformUtil.getRootState();
        String manufacturer = delegate.getChannelId();
        String device_model = delegate.getDeviceModel();
        String language = delegate.getLanguage();
        String build_serial = delegate.getBuildSerial();
        String rom = delegate.getRomName();
        String cpu_abi = delegate.getCpuAbi();

        params.put("app_version", appVersion);
        params.put("os_version", osVersion);
        params.put("mac", mac);
        // Numbers are concatenated with "" to get their decimal text, e.g. a width of 1920 becomes
        // "1920".
        params.put("width", width + "");
        params.put("height", height + "");
        params.put("imei", imei);
        params.put("openudid", openUDID);
        params.put("nt", nt);
        params.put("display_density", display_density);
        params.put("extra", extra);
        params.put("os_api", os_api + "");
        params.put("sim_op", sim_op);
        params.put("root", root + "");
        params.put("manufacturer", manufacturer);
        params.put("device_model", device_model);
        params.put("language", language);
        params.put("build_serial", build_serial);
        params.put("rom", rom);
        params.put("cpu_abi", cpu_abi);
    }

    /**
     * @param params    参数载体
     * @param state     状态
     */
    public static void addStateParams(Map<String, String> params, int state){
        if(null == params){
            return;
        }
        // Any state other than 2 or 3 falls back to event type 1, so state 0 and state 5 both
        // yield "1".
        int eventType = 1;
        if (state == 2) {
            eventType = 2;
        } else if (state == 3) {
            eventType = 3;
        }
        params.put("event_type", eventType + "");
    }
}
