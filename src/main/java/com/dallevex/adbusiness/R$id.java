/*
 * Android view ids for the download notification's progress bar, button, icon and two text views,
 * as named below.
 */
package com.dallevex.adbusiness;

public final class R$id {
    public static final int download_progressbar = 2131362031;
    public static final int ibtn_download = 2131362169;
    public static final int iv_icon = 2131362230;
    public static final int tv_detail = 2131362793;
    public static final int tv_name = 2131362852;
}
