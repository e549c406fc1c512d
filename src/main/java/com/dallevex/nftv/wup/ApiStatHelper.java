/*
 * Builds API monitoring records and hands them to the monitor center. getTransportType looks
 * through an ApiStatProxy wrapper and asks the transmit service whether the executor is a signal
 * executor, so the result is either HYSIGNAL or HTTP. reportTxApiStat takes that type with the
 * request outcome, gets a fresh ApiStat from IApiStatManager, fills it in initStat and passes it
 * to IMonitorCenter.reportTxApiStat. No code path here yields YY or HUYA.
 */
package com.dallevex.nftv.wup;

import android.net.Uri;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.dallevex.nftv.report.api.monitor.ApiStat;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ApiStatHelper {
    public static final int YY = 0;
    public static final int HUYA = 1;
    public static final int HTTP = 2;
    public static final int HYSIGNAL = 3;

    /**
     * Only one level of proxy is unwrapped; if the proxy's delegate is null, the proxy itself is
     * what gets classified.
     */
    public static int getTransportType(HttpTransporter httpTransporter) {
        if (httpTransporter instanceof TransporterHolder.ApiStatProxy) {
            HttpTransporter realTransporter = ((TransporterHolder.ApiStatProxy) httpTransporter).getDelegate();
            if (realTransporter != null) {
                httpTransporter = realTransporter;
            }
        }
        return ServiceCenter.getService(ITransmitService.class).isHySignalExecutor(httpTransporter) ?
                HYSIGNAL : HTTP;
    }


    /**
     * networkType is expected to be one of the type constants, such as the result of
     * getTransportType; hasTime marks a wup call and switches both the data type and the way the
     * path is built.
     */
    public static void reportTxApiStat(int requestSize, String url, String func, String command,
                                       int networkType, int success, int retCode, int responseSize, String errorInfo,
                                       int responseTime, boolean hasTime, long suspendTime) {
        IApiStatManager apiStatManager = ServiceCenter.getService(IApiStatManager.class);
        ApiStat apiStat = apiStatManager.create();
        initStat(requestSize, url, func, command, networkType, success, retCode, responseSize,
                errorInfo, responseTime, hasTime, apiStat,suspendTime);
        ServiceCenter.getService(IMonitorCenter.class).reportTxApiStat(apiStat);
    }

    public static long getSuspendDuration(long start, long end) {
        return ServiceCenter.getService(IMonitorCenter.class).getSuspendDuration(start, end);
    }

    /**
     * Any networkType other than HTTP or HYSIGNAL leaves scheme, authority and path unset, but the
     * data type and all the numeric fields are still copied.
     */
    private static void initStat(int requestSize, String url, String func, String command,
                                 int networkType, int success, int retCode, int responseSize, String
                                         errorInfo, int responseTime, boolean hasTime,
                                 ApiStat apiStat, long suspendTime) {
        // Used as the fallback authority and path whenever no value can be taken from the URL.
        String path = "none";
        // other transport types leave scheme, authority and path untouched
        switch (networkType) {
            case HTTP:
                apiStat.scheme = ApiStat.Scheme.http;
                try {
                    Uri uri = Uri.parse(url);
                    apiStat.authority = uri.getAuthority().replaceFirst(":", "_");
                    apiStat.path = hasTime ? func + "/" + command : uri.getPath();
                } catch (Exception e) {
                    // The fallback values are set before crashIfDebug is called, so the record is
                    // complete whenever that call returns.
                    apiStat.authority = path;
                    apiStat.path = hasTime ? func + "/" + command : path;
                    ArkUtils.crashIfDebug(e.getMessage());
                }
                break;
            case HYSIGNAL:
                apiStat.scheme = ApiStat.Scheme.hysignal;
                apiStat.authority = path;
                apiStat.path = hasTime ? func + "/" + command : path;
                break;
        }
        // hasTime true gives wup, false gives json, whatever the transport.
        apiStat.dataType = hasTime ? ApiStat.DataType.wup : ApiStat.DataType.json;
        apiStat.success = success;
        apiStat.retCode = retCode;
        apiStat.errorInfo = errorInfo;
        apiStat.requestSize = requestSize;
        apiStat.responseSize = responseSize;
        apiStat.responseTime = responseTime;
        apiStat.suspendTime = suspendTime;
    }
}
