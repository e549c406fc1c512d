/*
 * Holds the integer resource id for app_name, read by name elsewhere.
 */
package com.dallevex.mtp.hyhotfix;

public final class R$string {
    public static final int app_name = 2131755069;
}
