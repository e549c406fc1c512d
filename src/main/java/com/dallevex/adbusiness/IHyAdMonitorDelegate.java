/*
 * Receives monitoring events from the ad code as ResultData objects.
 */
package com.dallevex.adbusiness;

import app.core.ResultData;

public interface IHyAdMonitorDelegate {
    void onEvent(ResultData resultData);
}
