/*
 * Helpers for the screen-casting feature. They read an on/off switch from app config, fill a
 * DeviceConfig with version data, and build a human-readable device name. getDeviceName looks up
 * Build.BRAND in a map from initDeviceBrandMaps and appends a random suffix. That map starts from
 * the fixed table in loadStaticDevice, with entries from a config string laid over it.
 */
package app.core;

import android.app.Application;
import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.dallevex.cast.device.DeviceClient;
import com.dallevex.cast.device.DeviceConfig;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.dlna.SimulateDlnaHelper;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class DlnaUtils {

    private static final String KEY_DLNA = "key_enable_dlna_feature";

    /**
     * 配置开关
     *
     * @return 返回开关状态
     */
    public static boolean isDlnaEnabled() {
        // Returns false when the key has never been stored.
        return Config.getInstance(BaseApp.gContext).getBoolean(KEY_DLNA, false);
    }


    /**
     * 构建当前设备信息
     *
     * @return 信息
     */
    public static DeviceConfig buildDeviceInfo(Application application) {
        DeviceConfig deviceInfo = new DeviceConfig();
        deviceInfo.versionCode = ArkValue.versionCode();
        deviceInfo.hotfixVersion = ArkValue.hotfixVersion();
        deviceInfo.versionName = VersionUtil.getLocalName(application);

        // deviceName is assigned only when the device id is empty; otherwise this method leaves it
        // as DeviceConfig created it.
        String deviceId = DeviceClient.getDeviceId(application);
        if (FP.empty(deviceId)) {
            deviceInfo.deviceName = SimulateDlnaHelper.INSTANCE.getDeviceName();
        }
        return deviceInfo;
    }


    /**
     * 获取设备显示名称
     *
     * @return 返回设备显示名称
     */
    public static String getDeviceName() {
        String brand = Build.BRAND;
        Random random = new Random();
        // A suffix such as "-K07": a dash, one letter A–Z and two digits 0–9. It is drawn fresh on
        // every call, so repeated calls give different names.
        final String side = "-" + (char) (random.nextInt(26) + 'A') + random.nextInt(10) + random.nextInt(10);
        if (FP.empty(brand)) {
            return "投屏设备" + side;
        }
        HashMap<String, String> deviceNameMap = initDeviceBrandMaps();
        String tempBrand = null;
        // Only the brand is upper-cased, not the map keys. A config key containing lowercase
        // letters can never match an upper-cased brand.
        String upperBrand = brand.toUpperCase();
        Set<String> keys = SafeMaps.keySet(deviceNameMap);
        if (keys != null) {
            // Every key is tested and a later match overwrites an earlier one; the continue does
            // not end the loop. HashMap order is unspecified, so when several keys equal or occur
            // inside the brand, which name is kept depends on that order.
            for (String key : keys) {
                if (upperBrand.equals(key)) {
                    tempBrand = SafeMaps.get(deviceNameMap, key, "");
                    continue;
                }

                if (upperBrand.contains(key)) {
                    tempBrand = SafeMaps.get(deviceNameMap, key, "");
                }
            }
        }
        // Reached when no key matched, or the matched value was empty; only the generic prefix and
        // suffix are used.
        if (FP.empty(tempBrand)) {
            return "投屏设备" + side;
        }
        return "投屏设备-" + tempBrand + side;
    }

    public static HashMap<String, String> initDeviceBrandMaps() {
        HashMap<String, String> mapTemp = loadStaticDevice();
        // Expected format: items split by "#", each "BRAND%Name". For example "ABC%Foo#XYZ%Bar"
        // adds ABC→Foo and XYZ→Bar.
        String dynamicSettings = Config.getInstance(BaseApp.gContext).getString("key_dlna_device_brand_name", null);
        if (FP.empty(dynamicSettings)) {
            return mapTemp;
        }
        String[] brandsItems = dynamicSettings.split("#");
        if (FP.empty(brandsItems)) {
            return mapTemp;
        }
        for (String item : brandsItems) {
            if (FP.empty(item)) {
                continue;
            }
            String[] brands = item.split("%");
            // A missing part defaults to "" and the item is skipped. Parts after the second "%"
            // are ignored.
            String brand = SafeArrays.get(brands, 0, "");
            String name = SafeArrays.get(brands, 1, "");
            if (FP.empty(brand) || FP.empty(name)) {
                continue;
            }
            // Config entries overwrite static entries that have the same key.
            SafeMaps.put(mapTemp, brand, name);
        }
        return mapTemp;
    }

    /**
     * 品牌映射
     */
    public static HashMap<String, String> loadStaticDevice() {
        // A new map is built on every call, so the config overlay in initDeviceBrandMaps never
        // leaks into later calls.
        HashMap<String, String> deviceNameMap = new HashMap<>();
        SafeMaps.put(deviceNameMap, "HISENSE", "海信");
        SafeMaps.put(deviceNameMap, "BAOFENG", "暴风电视");
        SafeMaps.put(deviceNameMap, "XIAOMI", "小米");
        SafeMaps.put(deviceNameMap, "TCL", "TCL");
        SafeMaps.put(deviceNameMap, "CHANGHONG", "长虹");
        SafeMaps.put(deviceNameMap, "XGIMI", "极米");
        SafeMaps.put(deviceNameMap, "HAIER", "海尔");
        SafeMaps.put(deviceNameMap, "HRA", "海尔");
        SafeMaps.put(deviceNameMap, "MAGICBOX", "天猫魔盒");
        SafeMaps.put(deviceNameMap, "SONY", "索尼");
        SafeMaps.put(deviceNameMap, "KONKA", "康佳");
        SafeMaps.put(deviceNameMap, "SKYWORTH", "创维");
        SafeMaps.put(deviceNameMap, "SKYWORTHBOX", "创维盒子");
        SafeMaps.put(deviceNameMap, "LETV", "乐视");
        SafeMaps.put(deviceNameMap, "HIDPTANDROID", "三星");
        SafeMaps.put(deviceNameMap, "SAMSUNG", "三星");
        SafeMaps.put(deviceNameMap, "HONOR", "荣耀");
        SafeMaps.put(deviceNameMap, "HUAWEI", "华为");
        SafeMaps.put(deviceNameMap, "COOCAA", "酷开");
        SafeMaps.put(deviceNameMap, "SHARP", "夏普");
        SafeMaps.put(deviceNameMap, "DANGBEI", "当贝");
        SafeMaps.put(deviceNameMap, "PHILIPS", "飞利浦");
        SafeMaps.put(deviceNameMap, "TOSHIBA", "东芝");
        SafeMaps.put(deviceNameMap, "OPPO", "oppo");
        SafeMaps.put(deviceNameMap, "TENCENTBOX", "腾讯盒子");
        return deviceNameMap;
    }
}
