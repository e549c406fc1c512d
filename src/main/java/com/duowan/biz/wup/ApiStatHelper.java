/*
 * Builds and sends per-request API statistics for network calls. getTransportType classifies a
 * transporter as HTTP or HYSIGNAL, first unwrapping a TransporterHolder.ApiStatProxy so that the
 * transporter it wraps is the one examined. Callers pass that result to reportTxApiStat, which
 * gets a fresh ApiStat from IApiStatManager, fills it through initStat and hands it to
 * IMonitorCenter. getSuspendDuration delegates to IMonitorCenter so callers can report how much of
 * a request's time fell in a suspended period.
 */
package com.duowan.biz.wup;

import android.net.Uri;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.dallevex.hysignal.HySignalExecutor;
import com.dallevex.nftv.report.api.monitor.ApiStat;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**api数据上报*/
public class ApiStatHelper {

    public static final int YY = 0;
    public static final int HUYA = 1;
    public static final int HTTP = 2;
    public static final int HYSIGNAL = 3;

    /**
     * 实际super.execute() 调用的Transporter 类型
     *
     * @param httpTransporter 实际由super.execute() 调用的transporter
     * @return 几种类型中的某一种, {@link #HTTP} {@link #HYSIGNAL}
     */
    public static int getTransportType(HttpTransporter httpTransporter) {
        HttpTransporter transporter = httpTransporter;
        // If the proxy has no real transporter, the proxy itself is classified.
        if (httpTransporter instanceof TransporterHolder.ApiStatProxy) {
            HttpTransporter realTransporter = ((TransporterHolder.ApiStatProxy) httpTransporter).getRealTransporter();
            if (null != realTransporter) {
                transporter = realTransporter;
            }
        }

        // Every transporter that is not a HySignalExecutor counts as HTTP, so YY and HUYA are
        // never returned from here.
        return transporter instanceof HySignalExecutor ? HYSIGNAL : HTTP;
    }

    public static void reportTxApiStat(int requestSize, String url, String servantName, String funcName,
                                       int transportType, int success, int retCode, int responseSize, String errorInfo,
                                       int responseTime, boolean isWup, long suspendTime) {
        ApiStat apiStat = ServiceCenter.getService(IApiStatManager.class).create();
        initStat(requestSize, url, servantName, funcName, transportType, success, retCode, responseSize, errorInfo,
                responseTime, isWup, apiStat, suspendTime);
        ServiceCenter.getService(IMonitorCenter.class).reportTxApiStat(apiStat);
    }

    public static long getSuspendDuration(long beginTime, long endTime) {
        return ServiceCenter.getService(IMonitorCenter.class).getSuspendDuration(beginTime, endTime);
    }

    private static void initStat(int requestSize, String url, String servantName, String funcName,
                          int transportType, int success, int retCode, int responseSize, String errorInfo,
                          int responseTime, boolean isWup, ApiStat apiStat, long suspendTime) {
        // Only HTTP and HYSIGNAL set scheme, authority and path. Any other type, such as YY or
        // HUYA, leaves those three unset and fills only the common fields below.
        switch (transportType) {
            case HTTP:
                apiStat.scheme = ApiStat.Scheme.http;
                try {
                    Uri uri = Uri.parse(url);
                    // The first colon in the authority becomes an underscore, so host:8080 is
                    // reported as host_8080. A URL with no authority makes getAuthority return
                    // null, and that case ends in the catch block.
                    apiStat.authority = uri.getAuthority().replaceFirst(":", "_");
                    // WUP calls are reported by servant and function name, for example Svc/getX,
                    // while other calls use the URL path.
                    apiStat.path = isWup ? servantName + "/" + funcName : uri.getPath();
                } catch (Exception e) {
                    apiStat.authority = "none";
                    apiStat.path = isWup ? servantName + "/" + funcName : "none";
                    ArkUtils.crashIfDebug(e.getMessage());
                }
                break;
            case HYSIGNAL:
                apiStat.scheme = ApiStat.Scheme.hysignal;
                apiStat.authority = "none";
                apiStat.path = isWup ? servantName + "/" + funcName : "none";
            default:
                break;
        }

        apiStat.dataType = isWup ? ApiStat.DataType.wup : ApiStat.DataType.json;
        apiStat.success = success;
        apiStat.retCode = retCode;
        apiStat.errorInfo = errorInfo;
        apiStat.requestSize = requestSize;
        apiStat.responseSize = responseSize;
        apiStat.responseTime = responseTime;
        apiStat.suspendTime = suspendTime;
    }
}
