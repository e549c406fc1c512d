/*
 * Maps integer info codes to app, device, storage, display and sensor queries and returns each
 * result as a String or a long. A static Context is captured once when the class loads, and both
 * lookups check it first, so a caller gets a sentinel instead of a query when it is absent.
 */
package app.core;

import android.content.Context;

import com.dallevex.security.hydeviceid.NativeBridge;

public class DeviceInfoDispatcher {

    /**
     * Public and static, so any code may overwrite it; both getters read it again on every call
     * rather than caching a check.
     */
    public static Context context;

    static {
        // 只有 native 模块已加载时才取 Context，否则保持为 null
        if (NativeBridge.nativeModuleLoaded) {
            context = AppEnvUtil.getAppContext();
        }
    }

    /**
     * Returns null both when no Context is held and for any code not listed below, so a null
     * result alone does not tell the caller which of the two happened.
     */
    public static String getStringInfo(int infoType) {
        if (context == null) {
            return null;
        }

        return switch (infoType) {
            case 1 -> AppInfoUtil.getAppId();
            case 2 -> AppInfoUtil.getVersionName();
            case 3 -> AppInfoUtil.getClientVersion();
            case 5 -> AppInfoUtil.getInstallTimeInfo(context);
            case 100 -> FileHashUtil.getAppId();
            case 101 -> FileHashUtil.getAppChannel();
            case 10000 -> FileHashUtil.queryAppId();

            case 102 -> DeviceInfo4.getAndroidId(context);
            case 300 -> DisplayUtils.screenSizeJson(context);
            case 303 -> DisplayUtils.isTabletLayout(context);
            case 304 -> DisplayUtils.screenDiagonal(context);
            case 403 -> SystemInfoUtil.getInfo403();
            case 404 -> SystemInfoUtil.getInfo404();
            case 405 -> SystemInfoUtil.getInfo405();
            case 406 -> SystemInfoUtil.getInfo406();

            case 1000 -> SensorSnapshot.getSensorJson(context);
            case 1001 -> DeviceInfo4.getInputDevicesJson();
            case 1002 -> DeviceInfo4.getDisplayInfoJson(context);

            case 2004 -> DeviceInfo4.getBluetoothName(context);

            default -> null;
        };
    }

    /**
     * Uses two sentinels: -1 when no Context is held and -2 for an unlisted code; for example
     * getLongInfo(999) returns -2 with a Context, while getLongInfo(4) returns -1 without one.
     */
    public static long getLongInfo(int infoType) {
        if (context == null) {
            return -1;
        }

        return switch (infoType) {
            case 4 -> AppInfoUtil.getChannelFlag();
            case 200 -> StorageUtils.getTotalMemory(context);
            case 201 -> StorageUtils.getDataTotalSize(context);
            case 202 -> StorageUtils.getDataFreeSize(context);
            case 203 -> StorageUtils.getExternalTotalSize(context);
            case 204 -> StorageUtils.getExternalFreeSize(context);
            case 301 -> DisplayUtils.getScreenWidth(context);
            case 302 -> DisplayUtils.getScreenHeight(context);

            case 401 -> SystemInfoUtil.getInfo401();
            case 402 -> SystemInfoUtil.getInfo402();

            default -> -2;
        };
    }

    /**
     * Ignores both its argument and the Context and returns -2 for every code, the same value
     * getLongInfo uses for an unknown code.
     */
    public static double getDoubleInfo(int infoType) {
        return -2;
    }

}
