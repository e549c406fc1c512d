/*
 * Supplies an app key and a MonitorParams configuration on request.
 */
package com.dallevex.mtp.dynamicconfig.api;

import app.core.MonitorParams;

public interface InitCallback {
    String getAppKey();

    MonitorParams getConfig();
}
