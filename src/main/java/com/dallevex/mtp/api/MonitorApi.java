/*
 * Single method that hands a MonitorReqData to an implementation for reporting.
 */
package com.dallevex.mtp.api;

import com.dallevex.data.MonitorReqData;

public interface MonitorApi {
    void report(MonitorReqData data);
}
