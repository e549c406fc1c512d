/*
 * Turns quality events from the event bus into realtime WUP reports: each subscriber, run on a
 * background thread, fills a detail item with stream ids, result code and app version, serializes
 * it, and hands the bytes to doWupReportRealTime. That method wraps them in a version-3 UniPacket
 * addressed to the ReportServer servant, with the function name and source types as parameters.
 * sendReport then encodes the packet and posts it as an octet-stream body. The response is only
 * logged: it is un-gzipped when the header asks for it, decoded, and its code written to the log,
 * while failures log the status code and exception.
 */
package com.duowan.biz.report.huya;

import android.support.annotation.NonNull;

import com.duowan.HUYA.GetLivingInfoDetItem;
import com.duowan.HUYA.GetVideoListDetItem;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.VersionUtil;
import com.duowan.ark.util.ZipUtils;
import com.duowan.biz.report.huya.api.HuyaQualityInterface;
import com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule;
import com.duowan.jce.wup.UniPacket;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HuyaLiveQualityReportModule extends AbsXService implements IHuyaLiveQualityReportModule {
    private static final String TAG = "HuyaLiveQualityReport";

    @Override
    public void setCurrentCodeRate(int iRate) {
    }

    @Override
    public void setIsCurrentOldYY(boolean bIsOldYY) {
    }

    /**
     * Runs on an event-bus background thread, so building and serializing the item does not block
     * the thread that posted the event. The terminal type is fixed at 3 and the realtime source
     * type at 114, and the version name comes from the app context.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onReceiveGetVideoListEvent(HuyaQualityInterface.GetVideoListEvent event) {
        GetVideoListDetItem getVideoListDetItem = new GetVideoListDetItem();
        getVideoListDetItem.setITermType(3);
        getVideoListDetItem.setLUid(event.getUid());
        getVideoListDetItem.setLPid(event.getPid());
        getVideoListDetItem.setLTid(event.getTid());
        getVideoListDetItem.setLSid(event.getSid());
        getVideoListDetItem.setIGetType(event.getGetType());
        getVideoListDetItem.setIRetCode(event.getRetCode());
        getVideoListDetItem.setSError(event.getErrMsg());
        getVideoListDetItem.setSVersion(VersionUtil.getLocalName(BaseApp.gContext));
        doWupReportRealTime(1, 114, getVideoListDetItem.toByteArray());
    }

    /**
     * Same shape as the video-list report, but it reads public fields of the report, leaves the
     * get-type string empty, adds iConsume, and sends with realtime source type 115.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onSendLivingInfoDetItem(HuyaQualityInterface.LivingInfoReport report) {
        GetLivingInfoDetItem livingInfoDetItem = new GetLivingInfoDetItem();
        livingInfoDetItem.setITermType(3);
        livingInfoDetItem.setLUid(report.uid);
        livingInfoDetItem.setLPid(report.pid);
        livingInfoDetItem.setLTid(report.tid);
        livingInfoDetItem.setLSid(report.sid);
        livingInfoDetItem.setSGetType("");
        livingInfoDetItem.setIConsume(report.iConsume);
        livingInfoDetItem.setSVersion(VersionUtil.getLocalName(ArkValue.gContext));
        livingInfoDetItem.setIRetCode(report.iRetCode);
        livingInfoDetItem.setSError(report.sError);
        doWupReportRealTime(1, 115, livingInfoDetItem.toByteArray());
    }

    public static String intToIp(long ipInt) {
        return new StringBuilder().append(((ipInt >> 24) & 0xff)).append('.').append((ipInt >> 16) & 0xff).append('.').append((ipInt >> 8) & 0xff).append('.').append((ipInt & 0xff)).toString();
    }

    private void doWupReport(int sourceType, @NotNull byte[] detailData) {
        UniPacket request = getCommonUniPacket();
        request.setFuncName("report");
        request.put("sourceType", sourceType);
        request.put("byteData", detailData);
        sendReport(request);
    }

    private void doWupReportRealTime(int sourceType, int realtimeSourceType, @NotNull byte[] detailData) {
        UniPacket request = getCommonUniPacket();
        request.setFuncName("report_realtime");
        request.put("sourceType", sourceType);
        request.put("realTimeSourceType", realtimeSourceType);
        request.put("byteData", detailData);
        sendReport(request);
    }

    /**
     * Returns a fresh packet on each call, so two reports never share request state; callers add
     * the function name and parameters.
     */
    @NonNull
    private UniPacket getCommonUniPacket() {
        UniPacket request = new UniPacket();
        request.useVersion3();
        request.setServantName("ReportServer");
        return request;
    }

    private void sendReport(@NotNull UniPacket request) {
        String url = "https://report-server.example/";
        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.setBodyContentType("application/octet-stream");
        requestParams.putBody(request.encode());
        HttpClient.post(url, requestParams, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                // The header lookup uses this exact key. If un-gzipping throws, the error is
                // logged and the original bytes go on to decoding, where a failure is caught and
                // logged as well.
                if (map.containsKey("Content-Encoding")) {
                    if ("gzip".equals(map.get("Content-Encoding").get(0))) {
                        try {
                            bytes = ZipUtils.ungzip(bytes);
                        } catch (IOException e) {
                            KLog.error(TAG, e);
                        }
                    }
                }

                try {
                    UniPacket response = new UniPacket();
                    response.decode(bytes);
                    // The decoded code only feeds the log; nothing goes back to the event
                    // handlers, so a bad response has no effect beyond a log line.
                    KLog.info(TAG, "code: %d", WupUtil.getCode(response, ""));
                } catch (Exception e) {
                    KLog.error(TAG, e);
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                // e may be null, so the status code is the one value logged in every failure.
                KLog.error(TAG, "status code: %d", i);
                if (e != null) {
                    KLog.error(TAG, e);
                }
            }
        });
    }
}
