/*
 * Holds the integer resource ID for the app_name string.
 */
package com.dallevex.security.hydeviceid;

public final class R$string {
    public static final int app_name = 2131755069;
}
