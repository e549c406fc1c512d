/*
 * Maps the app name string to its integer resource id.
 */
package com.dallevex.nftv.login.api;

public final class R$string {
    public static final int app_name = 2131755069;
}
