/*
 * Turns the outcome of a WUP HTTP call into a quality report event. On failure it first builds an
 * error message from the URL and the volley error. It then picks a report by the function's
 * concrete type: a living-info report for one type, or a list-interface report keyed by a request
 * id for three others. Any other function type is only logged.
 */
package com.duowan.biz.wup;

import com.duowan.HUYA.GetNFTVLivingInfoReq;
import com.duowan.ark.ArkUtils;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.api.HuyaQualityInterface;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.util.AppUtils;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class WupInterfaceStat {

    private static final String TAG = "WupInterfaceStat";

    /**
     * 上报Wup接口的调用结果，失败时附带错误信息
     */
    public static void doStatWithoutRsp(HttpFunction<?> function, DataException e, Transporter<?, ?> transporter, boolean succeed, int dataReportId) {
        String errorMsg = "";
        // Success leaves the message empty; getErrorMsg runs only for failures.
        if (!succeed) {
            errorMsg = getErrorMsg(function, e, transporter);
        }
        KLog.debug(TAG, "doStatWithoutRsp, function = %s, succeed = %b, msg = %s", function.getCacheKey(), succeed, errorMsg);
        // The first matching type wins. A function matching none of the four branches sends no
        // event.
        if (function instanceof NFTVUiWupFunction.getNFTVLivingInfo) {
            sendGetLivingInfoReport((NFTVUiWupFunction.getNFTVLivingInfo) function, succeed, dataReportId, errorMsg);
        } else if (function instanceof GameLiveWupFunction.getMLiveList) {
            // The list report's int comes from a different field per type: section id, game id, or
            // page type.
            sendListInterfaceReport(((GameLiveWupFunction.getMLiveList) function).getRequest().getISectionId(), succeed, errorMsg);
        } else if (function instanceof MobileUiWupFunction.getUserRecList) {
            sendListInterfaceReport(((MobileUiWupFunction.getUserRecList) function).getRequest().getIGameId(), succeed, errorMsg);
        } else if (function instanceof GameLiveWupFunction.getHomePageData) {
            sendListInterfaceReport(((GameLiveWupFunction.getHomePageData) function).getRequest().getIType(), succeed, errorMsg);
        }
    }

    /**
     * The status is 0 for success and 1 for failure. The presenter uid, sid and sub-sid come from
     * the current live info, not from the request.
     */
    private static void sendListInterfaceReport(int type, boolean success, String errorMsg) {
        ArkUtils.send(new HuyaQualityInterface.GetVideoListEvent(
                ServiceCenter.getService(ILoginModule.class).getUid(),
                ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(),
                ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getSid(),
                ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getSubSid(),
                type,
                success ? 0 : 1,
                errorMsg));
    }

    /**
     * The presenter id comes from the request, and dataReportId is passed through unchanged; the
     * status follows the same 0/1 rule as list reports.
     */
    private static void sendGetLivingInfoReport(NFTVUiWupFunction.getNFTVLivingInfo function, boolean succeed, int dataReportId, String errorMsg) {
        GetNFTVLivingInfoReq request = function.getRequest();
        ArkUtils.send(new HuyaQualityInterface.LivingInfoReport(
                ServiceCenter.getService(ILoginModule.class).getUid(),
                request.getLPid(),
                0,
                0,
                dataReportId,
                succeed ? 0 : 1,
                errorMsg));
    }

    private static <Rsp> String getErrorMsg(HttpFunction<Rsp> function, DataException e, Transporter<?, ?> transporter) {
        // The URL is added only for VolleyTransporter; otherwise the message starts with "_". For
        // example, URL "u" with error text "t" gives "u_t", and a different transporter gives
        // "_t".
        return ((transporter instanceof VolleyTransporter) ? function.getUrl() : "") + "_" + AppUtils.getVolleyErrorMsg(e);
    }

}
