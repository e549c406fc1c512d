package com.sydarel.util;

import android.content.Context;

/** Stand-in for the account SDK: reads the app id the SDK is configured with (manifest meta-data "HUYA_APPID"). */
public class HuyaCfgUtil {
    public static String getAppId(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : String.valueOf(meta.get("HUYA_APPID"));
        } catch (Exception e) {
            return "";
        }
    }
}
