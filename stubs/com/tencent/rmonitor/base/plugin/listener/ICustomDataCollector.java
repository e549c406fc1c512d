// Stand-in for Tencent RMonitor's ICustomDataCollector (monitoring SDK, not served): asked for
// custom data before a report.
package com.tencent.rmonitor.base.plugin.listener;

import com.tencent.rmonitor.custom.ICustomDataEditor;

public interface ICustomDataCollector {
    void collectCustomData(String type, String key, ICustomDataEditor editor);
}
