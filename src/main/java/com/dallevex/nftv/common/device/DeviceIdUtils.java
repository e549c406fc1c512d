/*
 * Resolves the device id once and caches it in a static field. The lookup order is the telephony
 * id, which is also saved to Config, then the id saved earlier, then the Android ID.
 */
package com.dallevex.nftv.common.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.FP;

public class DeviceIdUtils {
    private static String sDeviceId = "";
    private static final String KEY_DEVICE_ID = "device_id";

    public static String getDeviceId() {
        if (!FP.empty(sDeviceId)) {
            return sDeviceId;
        }
        String deviceId = getDeviceIdFromSystem(BaseApp.gContext);
        if (FP.empty(deviceId)) {//系统这里获取不到，则使用上次保存的id
            deviceId = Config.getInstance(ArkValue.gContext).getString(KEY_DEVICE_ID, null);
        } else {//如果保存的id为空，则使用本次取出的id保存
            if (FP.empty(sDeviceId)) {
                Config.getInstance(BaseApp.gContext).setString(KEY_DEVICE_ID, deviceId);
            }
        }
        // 上面两个都为空,则使用AndroidId
        if (FP.empty(deviceId)) {
            deviceId = DeviceUtils.getAndroidId(BaseApp.gContext);
        }

        // The top check tests emptiness, so an empty result is not treated as cached and the
        // lookup runs again on the next call.
        sDeviceId = deviceId;

        return deviceId;
    }

    private static String getDeviceIdFromSystem(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, such as missing phone permission or a null manager, is logged and
            // leaves the empty string, so the saved id is used.
            deviceId = tm.getDeviceId();
        } catch (Throwable th) {
            KLog.error("SystemUtil", "getDeviceId fail: %s", th);
        }
        return deviceId;
    }
}
