/*
 * Builds and sends per-request API statistics. reportApiStat gets a fresh ApiStat from
 * IApiStatManager, fillApiStat writes the scheme, host, path and request fields into it, and the
 * result goes to IMonitorCenter. getTransportType gives the callType code the fill step expects (2
 * or 3), unwrapping a TransporterHolder.ApiStatProxy first so the check runs on the real
 * transporter.
 */
package app.core;

import android.net.Uri;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.dallevex.nftv.report.api.monitor.ApiStat;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.wup.TransporterHolder;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ApiStatHelper {

    /**
     * Delegates entirely to the IMonitorCenter service for the suspend time between the two
     * timestamps.
     */
    public static long querySuspendDuration(long begin, long end) {
        return ServiceCenter.getService(IMonitorCenter.class).getSuspendDuration(begin, end);
    }

    // 3: hysignal, 2: http
    public static int getTransportType(HttpTransporter transporter) {
        // A proxy with a null delegate is checked itself rather than skipped.
        if (transporter instanceof TransporterHolder.ApiStatProxy) {
            HttpTransporter delegate = ((TransporterHolder.ApiStatProxy) transporter).getDelegate();
            if (delegate != null) {
                transporter = delegate;
            }
        }

        return ServiceCenter.getService(ITransmitService.class).isHySignalExecutor(transporter) ? 3 : 2;
    }

    public static void fillApiStat(int pid, String url, String wupFuncName, String wupMethodName, int callType, int requestCode, int errCode, int networkInfo,
                                    String requestUrl, int page, boolean isWup, ApiStat stat, long costTime) {

        // Only 2 and 3 are handled; any other callType leaves scheme, host and path as the created
        // ApiStat had them.
        switch (callType) {
            case 2: {
                stat.scheme = ApiStat.Scheme.http;
                try {
                    Uri uri = Uri.parse(url);
                    stat.host = uri.getAuthority().replaceFirst(":", "_");
                    // WUP calls are keyed by function and method, e.g. "func/method", instead of
                    // the URL path.
                    stat.path = isWup ? wupFuncName + "/" + wupMethodName : uri.getPath();
                } catch (Exception e) {
                    // Failed parsing still fills the stat with "none" placeholders so the report
                    // can go out.
                    stat.host = "none";
                    stat.path = isWup ? wupFuncName + "/" + wupMethodName : "none";
                    ArkUtils.crashIfDebug(e.getMessage());
                }
            }
            break;
            case 3: {
                stat.scheme = ApiStat.Scheme.hysignal;
                stat.host = "none";
                stat.path = isWup ? wupFuncName + "/" + wupMethodName : "none";
            }
            break;
        }

        // These fields are set for every callType, including unhandled ones.
        stat.dataType = isWup ? ApiStat.DataType.wup : ApiStat.DataType.json;
        stat.requestCode = requestCode;
        stat.errCode = errCode;

        stat.requestUrl = requestUrl;

        stat.pid = pid;

        stat.costTime = costTime;
        stat.networkInfo = networkInfo;
        stat.page = page;
    }

    public static void reportApiStat(int pid, String url, String wupFuncName, String wupMethodName, int callType, int requestCode, int errCode, int networkInfo,
                                     String requestUrl, int page, boolean isWup, long costTime) {
        ApiStat apiStat = ServiceCenter.getService(IApiStatManager.class).create();
        fillApiStat(pid, url, wupFuncName, wupMethodName, callType, requestCode, errCode, networkInfo, requestUrl, page, isWup, apiStat, costTime);

        IMonitorCenter monitorService = ServiceCenter.getService(IMonitorCenter.class);

        monitorService.reportTxApiStat(apiStat);
    }

}
