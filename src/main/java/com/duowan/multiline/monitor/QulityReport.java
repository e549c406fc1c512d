/*
 * Singleton that forwards the current code rate to the live-quality report service, which it looks
 * up in ServiceRepository on every call.
 */
package com.duowan.multiline.monitor;

import com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule;
import com.duowan.module.ServiceRepository;

public class QulityReport {

    private QulityReport() {

    }

    public static QulityReport getInstance() {
        return Instance.sInstance;
    }

    public void huyaQulityCurrentRates(int currentRates) {
        IHuyaLiveQualityReportModule module = ServiceRepository.instance().getService(IHuyaLiveQualityReportModule.class);
        // When no such service is registered, the rate is silently dropped.
        if (module != null)
            module.setCurrentCodeRate(currentRates);
    }

    public static class Instance {
        public static QulityReport sInstance = new QulityReport();
    }
}
