package com.dallevex.sdk.live.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /** A stable id of this device (the Android id; the phone IMEI is not readable on TV boxes). */
    public static String getImei(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }
}
