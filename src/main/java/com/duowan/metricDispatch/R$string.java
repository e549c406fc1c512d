/*
 * Holds a generated integer resource identifier for the application name string.
 */
package com.duowan.metricDispatch;

public final class R$string {
    public static final int app_name = 2131755069;
}
