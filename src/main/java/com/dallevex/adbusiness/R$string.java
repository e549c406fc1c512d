/*
 * Android string resource ids for the app name and the download state messages named below, such
 * as waiting, paused, cancelled, completed and failed.
 */
package com.dallevex.adbusiness;

public final class R$string {
    public static final int app_name = 2131755069;
    public static final int download_cancel = 2131755133;
    public static final int download_compeleted = 2131755134;
    public static final int download_failed = 2131755136;
    public static final int download_md5_failed = 2131755137;
    public static final int download_pause = 2131755138;
    public static final int download_waiting = 2131755139;
}
