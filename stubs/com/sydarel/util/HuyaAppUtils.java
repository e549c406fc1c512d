package com.sydarel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Stand-in for the account SDK: reads the signing certificate of an installed app as a hex string (null if unknown). */
public class HuyaAppUtils {
    public static String getSignatureString(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            return info.signatures[0].toCharsString();
        } catch (Exception e) {
            return null;
        }
    }
}
