/*
 * Returns a device identifier, memoised in a static string. The telephony device id is tried first
 * and stored in Config under "device_id". If it is empty, the stored value is used instead, and
 * the Android ID is the last fallback.
 */
package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.FP;

public class DeviceIdUtil {
    public static String cachedDeviceId = "";

    public static String getDeviceId() {
        if (!FP.empty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        String deviceId = readTelephonyDeviceId(BaseApp.gContext);

        if (FP.empty(deviceId)) {
            // This reuses an id saved by an earlier run, so the value stays stable when telephony
            // later returns nothing.
            deviceId = Config.getInstance(ArkValue.gContext).getString("device_id", null);
        } else if (FP.empty(cachedDeviceId)) {
            Config.getInstance(BaseApp.gContext).setString("device_id", deviceId);
        }

        if (FP.empty(deviceId)) {
            // The Android ID is cached in memory only and is never written to Config.
            deviceId = DeviceUtils.getAndroidId(BaseApp.gContext);
        }
        cachedDeviceId = deviceId;
        return deviceId;
    }

    public static String readTelephonyDeviceId(Context context){
        String id = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = SystemInfoUtils.getDeviceId(telephonyManager);
        } catch (Throwable e) {
            // Any failure, including a missing permission, is logged and leaves the result "".
            KLog.error("SystemUtil", "getDeviceId fail: %s", e);
        }
        return id;
    }

}
