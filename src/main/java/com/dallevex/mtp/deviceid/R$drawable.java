/*
 * Android resource id constant for the ic_launcher drawable resource.
 */
package com.dallevex.mtp.deviceid;

public final class R$drawable {
    public static final int ic_launcher = 2131230892;
}
