/*
 * Android resource id constant for the app_name string resource.
 */
package com.dallevex.mtp.dynamicconfig.impl;

public final class R$string {
    public static final int app_name = 2131755069;
}
