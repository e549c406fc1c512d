/*
 * Serves as one report sink for both the signal and HTTP DNS report listener interfaces. It
 * forwards each report unchanged to a HalReportListener that is set later. getInstance creates the
 * instance on its first call.
 */
package app.core;

import com.dallevex.hal.HalReportListener;
import com.dallevex.hyhttpdns.dns.HttpDnsReportListener;
import com.dallevex.hysignal.listener.HySignalReportListener;

import java.util.Map;
import com.dallevex.hysignal.log.HySignalLog;

/**
 * 上报信息单例
 */
public class ReportListenerHub implements HySignalReportListener, HttpDnsReportListener
{

    public static ReportListenerHub instance;
    public HalReportListener reportListener = null;

    public static ReportListenerHub getInstance()
    {
        if (instance == null)
        {
            instance = new ReportListenerHub();
        }
        return instance;
    }

    public void setHalReportListener(HalReportListener listener)
    {
        this.reportListener = listener;
    }

    @Override
    public void report(String processName, String suid, Map<String, String> tags, Map<String, Double> fields, Map<String, String> strInfo)
    {
        // Reports that arrive before a listener is set, or after it is set to null, are logged and
        // discarded, not queued.
        if (reportListener == null)
        {
            HySignalLog.info("hal report listener null, return");
            return;
        }
        reportListener.report(processName, suid, tags, fields, strInfo);
    }
}
