/*
 * Forwards numeric status codes, optionally with a logger name and parameter, to the monitor
 * delegate held by HyAdManagerInner, wrapped in HyAdStatusMonitorParam. When no delegate is
 * registered the event is silently dropped.
 */
package com.dallevex.adbusiness.util;

import com.dallevex.adbusiness.HyAdStatusMonitorParam;
import com.dallevex.adbusiness.IHyAdMonitorDelegate;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

public class AdStatsUtil {
    public static void onStatus(int status) {
        IHyAdMonitorDelegate delegate = HyAdManagerInner.getsHyAdStatDelegate();
        if (delegate != null) {
            delegate.onEvent(HyAdStatusMonitorParam.newInstance(status));
        }
    }

    public static void onStatus(int status, String loggerName, Object param) {
        IHyAdMonitorDelegate delegate = HyAdManagerInner.getsHyAdStatDelegate();
        if (delegate != null) {
            delegate.onEvent(HyAdStatusMonitorParam.newInstance(status, loggerName, param));
        }
    }

}
