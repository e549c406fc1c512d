// Stand-in for Tencent RMonitor's ICustomDataEditor (monitoring SDK, not served): takes custom
// parameters for reports.
package com.tencent.rmonitor.custom;

public interface ICustomDataEditor {
    boolean putStringParam(String key, String value);
}
