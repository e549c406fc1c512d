/*
 * Android resource id of the RemoteViews download notification layout.
 */
package com.dallevex.adbusiness;

public final class R$layout {
    public static final int remoteviews_download_notification = 2131493145;
}
