/*
 * Forwards monitoring events to the delegate that HyAdManagerInner returns. The event id, plus one
 * optional key and value, is wrapped in a ResultData. When no delegate is set, the event is
 * dropped without error.
 */
package app.core;

import com.dallevex.adbusiness.IHyAdMonitorDelegate;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

public class AdEventReporter {
    public static void reportEvent(int eventId) {
        IHyAdMonitorDelegate monitorDelegate = HyAdManagerInner.getMonitorDelegate();
        if (monitorDelegate != null) {
            monitorDelegate.onEvent(ResultData.create(eventId));
        }
    }

    public static void reportEventWithData(int eventId, String key, Object data) {
        IHyAdMonitorDelegate monitorDelegate = HyAdManagerInner.getMonitorDelegate();
        if (monitorDelegate != null) {
            monitorDelegate.onEvent(ResultData.of(eventId, key, data));
        }
    }
}
