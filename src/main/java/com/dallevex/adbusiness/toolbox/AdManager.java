/*
 * Sends ad error logs to the track service. reportError fills a LogReq with the report tag,
 * platform code, request URL, cause and type, queues it, and only logs how the call ends.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.duowan.AdTrackServer.LogReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.duowan.AdTrackServer.api.AdTrackService;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import app.core.AdLog;
import app.core.PlatformUtil;

public class AdManager {
    /**
     * Returns without sending when cause or slotId is empty or null. slotId is only checked here;
     * the request's source comes from reportTag.
     */
    public static void reportError(String slotId, String reqUrl, String cause, String type, String reportTag) {
        if (TextUtils.isEmpty(cause)) {
            return;
        }
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        LogReq req = new LogReq();
        req.source = reportTag;
        // The code field marks the platform: 2 on the secondary platform, 1 otherwise.
        req.code = PlatformUtil.isSecondaryPlatform() ? 2 : 1;
        req.reqUrl = reqUrl;
        req.cause = cause;
        req.type = type;
        NS.get(AdTrackService.class).log(req).enqueue(new NSCallback<TrackRsp>() {
            @Override
            public void onResponse(NSResponse<TrackRsp> nsResponse) {
                AdLog.info("AdManager", "reportError onResponse");
            }

            @Override
            public void onError(NSException e) {
                AdLog.info("AdManager", "reportError onError" + e.getMessage());
            }

            @Override
            public void onCancelled() {
                AdLog.info("AdManager", "reportError onCancelled");
            }
        });
    }
}
