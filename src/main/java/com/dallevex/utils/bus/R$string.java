/*
 * Holds an integer resource identifier named app_name as a compile-time constant.
 */
package com.dallevex.utils.bus;

public final class R$string {
    public static final int app_name = 2131755069;
}
