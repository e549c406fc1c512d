/*
 * Works out the brand name and version code reported in a cast device config, and exposes the
 * remote switch for the DLNA feature. getDeviceConfig asks DeviceClient for a vendor brand name
 * first and falls back to getDeviceBrandName, which matches Build.BRAND against a brand table.
 * That table is rebuilt on every lookup: initDeviceBrandMaps starts from the fixed entries of
 * loadStaticDevice and then overlays entries read from Config.
 */
package com.dallevex.nftv.dlna.confg;

import android.app.Application;
import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.dallevex.cast.device.DeviceClient;
import com.dallevex.cast.device.DeviceConfig;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Set;

public class DLNAConfigHelper {

    private static final String KEY_PREFIX_DEVICE_BRAND_NAME = "key_dlna_device_brand_name";

    /**
     * Reads the stored feature switch, which is false when the key was never written.
     */
    public static boolean enableDLNA() {
        return Config.getInstance(BaseApp.gContext).getBoolean("key_enable_dlna_feature",
                 false);
    }

    /**
     * versionCode is always set. brandName is filled from the mapping table only when DeviceClient
     * returns an empty name, and keeps its default otherwise.
     */
    public static DeviceConfig getDeviceConfig(Application app) {
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.versionCode = ArkValue.hotfixVersion();

        // 若有TV厂商自己实现该方法,那么使用厂商提供的,否则使用品牌映射表获取
        String deviceBrandName = DeviceClient.getDeviceBandName(app);
        if (FP.empty(deviceBrandName)) {
            deviceConfig.brandName = getDeviceBrandName();
        }

        return deviceConfig;
    }

    /**
     * Returns null when Build.BRAND is empty or no key matches. An exact match of the uppercased
     * brand returns at once. A key that is only a substring is remembered and the loop keeps
     * going, so if several keys are substrings, the last one met in HashMap order wins. Example:
     * BRAND "Haier_TV" becomes "HAIER_TV", which equals no key but contains "HAIER", so the HAIER
     * entry is returned.
     */
    private static String getDeviceBrandName() {
        String realDeviceName = Build.BRAND;
        if (FP.empty(realDeviceName)) {
            return null;
        }

        HashMap<String, String> dataMaps = initDeviceBrandMaps();
        // Keys are compared against this uppercased form, so an overlay key containing lower-case
        // letters cannot match.
        String realDeviceNameUp = realDeviceName.toUpperCase();
        String brandName = null;
        Set<String> manus = MapEx.keySet(dataMaps);
        if (manus != null) {
            for (String manu : manus) {
                if (realDeviceNameUp.equals(manu)) {
                    return MapEx.get(dataMaps, manu, "");
                } else if (realDeviceNameUp.contains(manu)) {
                    brandName = MapEx.get(dataMaps, manu, "");
                }
            }
        }
        return brandName;
    }

    /**
     * The Config value holds entries joined by "#", each written as "device%brand". Extra "%"
     * parts are ignored, and entries missing either part are skipped. Overlay entries are put
     * after the static ones, so an equal key replaces the built-in name. Example: "ABC%Abc#XYZ"
     * adds ABC and skips XYZ.
     */
    private static HashMap<String, String> initDeviceBrandMaps() {
        HashMap<String, String> ret = loadStaticDevice();

        String deviceBrandName = Config.getInstance(BaseApp.gContext).getString(KEY_PREFIX_DEVICE_BRAND_NAME, null);

        if (FP.empty(deviceBrandName)) {
            return ret;
        }

        String deviceBrandNames[] = deviceBrandName.split("#");

        if (FP.empty(deviceBrandNames)) {
            return ret;
        }

        for (String dbName : deviceBrandNames) {
            if (FP.empty(dbName)) continue;

            String deviceData[] = dbName.split("%");
            String deviceName = ArrayEx.get(deviceData, 0, "");
            String brandName = ArrayEx.get(deviceData, 1, "");

            if (FP.empty(deviceName) || FP.empty(brandName)) continue;


            MapEx.put(ret, deviceName, brandName);
        }


        return ret;

    }

    /**
     * Fixed device-to-brand table; several keys can share one brand name, as HAIER and HRA do.
     */
    private static HashMap<String, String> loadStaticDevice() {
        HashMap<String, String> ret = new HashMap<>();
        MapEx.put(ret, "HISENSE", "海信");
        MapEx.put(ret, "BAOFENG", "暴风电视");
        MapEx.put(ret, "XIAOMI", "小米");
        MapEx.put(ret, "TCL", "TCL");
        MapEx.put(ret, "CHANGHONG", "长虹");
        MapEx.put(ret, "XGIMI", "极米");
        MapEx.put(ret, "HAIER", "海尔");
        MapEx.put(ret, "HRA", "海尔");
        MapEx.put(ret, "MAGICBOX", "天猫魔盒");
        MapEx.put(ret, "SONY", "索尼");
        MapEx.put(ret, "KONKA", "康佳");
        MapEx.put(ret, "SKYWORTH", "创维");
        MapEx.put(ret, "SKYWORTHBOX", "创维盒子");
        MapEx.put(ret, "LETV", "乐视");
        MapEx.put(ret, "HIDPTANDROID", "三星");
        MapEx.put(ret, "SAMSUNG", "三星");
        MapEx.put(ret, "HONOR", "荣耀");
        MapEx.put(ret, "HUAWEI", "华为");
        MapEx.put(ret, "COOCAA", "酷开");
        MapEx.put(ret, "SHARP", "夏普");
        MapEx.put(ret, "DANGBEI", "当贝");
        MapEx.put(ret, "PHILIPS", "飞利浦");
        MapEx.put(ret, "TOSHIBA", "东芝");
        MapEx.put(ret, "OPPO", "oppo");
        MapEx.put(ret, "TENCENTBOX", "腾讯盒子");
        return ret;
    }
}
