/*
 * Android drawable resource ids for the progress bar and notification icon named here.
 */
package com.dallevex.adbusiness;

public final class R$drawable {
    public static final int download_progress_horizontal = 2131230846;
    public static final int remoteviews_notification_icon = 2131231053;
}
