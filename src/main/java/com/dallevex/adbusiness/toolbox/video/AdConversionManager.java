/*
 * Turns ad video playback progress into tracking reports, either as a play request to the tracking
 * service or as HTTP GET pings to each play URL in the ad's config. Every public method starts
 * from an ad config resolved from an id (or passed in) plus an AdPlayReport snapshot.
 * reportVideoEvent picks the route by platform: one kind of config goes to reportPlayUrls only,
 * the other to both reportPlayUrls and reportRtbVideoStatus. reportPlayUrls fans out to
 * reportVideoState once per URL, and reportVideoState raises an error report when a ping fails or
 * its response code is not accepted. reportConversion computes a percentage and sends a play
 * request only if that percentage is accepted.
 */
package com.dallevex.adbusiness.toolbox.video;

import android.text.TextUtils;

import com.duowan.AdTrackServer.PlayReq;
import com.duowan.AdTrackServer.TrackReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.duowan.AdTrackServer.api.AdTrackService;
import com.dallevex.adbusiness.toolbox.AdConfig;
import com.dallevex.adbusiness.toolbox.AdManager;
import com.dallevex.adbusiness.toolbox.AdResult;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import app.core.AdHttpClient;
import app.core.AdLog;
import app.core.AdParams;
import app.core.AdPlayReport;
import app.core.AdProgressCalculator;
import app.core.AdUrlUtils;
import app.core.EmptyAdHttpListener;
import app.core.PlatformUtil;
import app.core.ProgressTracker;

public class AdConversionManager {

    /**
     * Sends a play request whose position is the playback percentage after adjustment. Nothing is
     * sent when the config or report is missing, the position is out of range, or the adjusted
     * value is rejected.
     */
    public static void reportConversion(String id, AdPlayReport param) {
        AdConfig config = AdJsonUtil.translateAdConfig(id);
        if (config == null || param == null || TextUtils.isEmpty(config.getUuid())) {
            AdLog.error("AdConversionManager", "conversionAd config == null || param == null || " +
                    "TextUtils.isEmpty(config.getId())");
            return;
        }

        // A position outside 0..duration, or a zero duration, ends the call here, which also keeps
        // the division below from dividing by zero.
        if (param.getCurPosition() < 0 || param.getCurPosition() > param.getDuration() || param.getDuration() == 0) {
            AdLog.info("AdConversionManager", "param.getCurPosition() = " + param.getCurPosition());
            return;
        }

        // The 1.0 factor forces floating-point division, e.g. position 1500 and duration 6000 give
        // 0.25.
        double percent = (param.getCurPosition() * 1.0) / (param.getDuration());
        if (HyAdManagerInner.isDebug()) {
            AdLog.debug("AdConversionManager", "progress = " + percent);
        }

        percent = percent * 100;
        // The cast truncates, so 0.25 becomes 25 and 33.9 would become 33, before
        // AdProgressCalculator adjusts it per ad id and position.
        int newProgress = AdProgressCalculator.adjustProgress(
                config.getAdId(), (int) percent, param.getCurPosition());

        config.getPlayLink();

        // Only adjusted values that ProgressTracker accepts produce a network request; the rest
        // are just logged.
        if (ProgressTracker.isValidPercent(newProgress)) {
            AdLog.info("AdConversionManager", "newProgress = " + newProgress);

            TrackReq trackReq = new TrackReq();
            trackReq.ua = PlatformUtil.getUserAgent();
            // os is 2 on tablets and 1 otherwise.
            trackReq.os = (PlatformUtil.isTablet() ? 2 : 1);
            trackReq.adId = config.getReportTag();
            trackReq.env = PlatformUtil.getEnv();

            PlayReq playReq = new PlayReq();
            playReq.track = trackReq;
            playReq.position = newProgress;
            playReq.state = param.getSoundState();
            // The duration field carries the current position cast to int, not the total length.
            playReq.duration = (int) param.getCurPosition();
            playReq.bf = param.getStatus();

            // The call is asynchronous and all three callbacks only log, so a failed report is not
            // retried.
            NS.get(AdTrackService.class).play(playReq)
                    .enqueue(new NSCallback<TrackRsp>() {
                        @Override
                        public void onResponse(NSResponse<TrackRsp> response) {
                            AdLog.info("AdConversionManager", "conversionAd onResponse");
                        }

                        @Override
                        public void onError(NSException e) {
                            AdLog.info("AdConversionManager", "conversionAd onError" + e.getMessage());
                        }

                        @Override
                        public void onCancelled() {
                            AdLog.info("AdConversionManager", "conversionAd onCancelled");
                        }
                    });
        } else {
            AdLog.info("AdConversionManager", "isValidProgress return false, newProgress = " + newProgress);
        }
    }

    /**
     * Writes the event type and the play time into the query map. Positions strictly between 0 and
     * 1000 are raised to 1000 on the caller's report object itself, so the change is visible to
     * later reads of that object.
     */
    public static void addStateParams(Map<String, String> params, int state, AdPlayReport param) {
        if (params == null) {
            return;
        }
        params.put("event_type", "" + state);
        if (param != null) {
            if (param.getCurPosition() > 0 && param.getCurPosition() < 1000) {
                param.setCurPosition(1000);
            }
            params.put("video_play_time", "" + param.getEndTime());
        }
    }


    /**
     * For the first platform the ping is skipped only when a report is present with a position of
     * 0 or less; a null report still goes through. For the second platform only states 5 and 6 are
     * sent, and on both channels. Configs of neither platform send nothing.
     */
    public static void reportVideoEvent(String id, int state, AdPlayReport param) {
        AdConfig config = AdJsonUtil.translateAdConfig(id);
        if (config == null) {
            AdLog.info("AdConversionManager", "config == null");
            return;
        }

        if (config.isTt()) {
            if (param != null && param.getCurPosition() <= 0) {
                AdLog.info("AdConversionManager", "param.getCurPosition() <= 0");
                return;
            }

            reportPlayUrls(config, state, param);
        } else if (config.isGdt()) {
            if (AdConversionManager.isTrackedEvent(state)) {
                reportPlayUrls(config, state, param);

                reportRtbVideoStatus(config, state, param);
            }
        }
    }

    public static boolean isTrackedEvent(int state) {
        return state == 6 || state == 5;
    }

    /**
     * Direct-open configs send nothing. Only first-platform configs get the state and global query
     * parameters; for second-platform configs the map stays empty and each URL is rewritten from
     * the report instead.
     */
    public static void reportPlayUrls(AdConfig config, int state, AdPlayReport param) {
        if (config.isDirectOpen()) {
            return;
        }

        IAdDelegate delegate = HyAdManagerInner.getAdDelegate();
        HashMap<String, String> params = new HashMap<>();
        if (config.isTt()) {
            addStateParams(params, state, param);
            AdParams.addGlobalParams(params, delegate, config);
        }
        List<String> playUrls = config.getPlayUrl();
        if (!AdUrlUtils.empty(playUrls)) {
            // Each non-empty URL is pinged separately, and all of them share the same params map.
            for (String url : playUrls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                if (config.isGdt()) {
                    url = AdUrlUtils.replaceVideoParams(url, param);
                }

                reportVideoState(config, state, params, url, "playUrl");
            }
        }
    }

    /**
     * States other than 5 and 6 return at once. The position is the fixed value 200 instead of a
     * computed percentage, and the report must be non-null, because its fields are read directly.
     */
    public static void reportRtbVideoStatus(AdConfig config, int state, AdPlayReport param) {
        if (state != 6 && state != 5) {
            return;
        }

        TrackReq trackReq = new TrackReq();
        trackReq.ua = PlatformUtil.getUserAgent();
        trackReq.os = (PlatformUtil.isTablet() ? 2 : 1);
        trackReq.adId = config.getReportTag();
        trackReq.env = PlatformUtil.getEnv();

        PlayReq playReq = new PlayReq();
        playReq.track = trackReq;
        playReq.position = 200;
        playReq.state = param.getSoundState();
        playReq.duration = (int) param.getCurPosition();
        playReq.bf = param.getStatus();


        NS.get(AdTrackService.class).play(playReq)
                .enqueue(new NSCallback<TrackRsp>() {
                    @Override
                    public void onResponse(NSResponse<TrackRsp> response) {
                        AdLog.info("AdConversionManager", "reportRTBVideoStatus onResponse");
                    }

                    @Override
                    public void onError(NSException e) {
                        AdLog.info("AdConversionManager", "reportRTBVideoStatus onError" + e.getMessage());
                    }

                    @Override
                    public void onCancelled() {
                        AdLog.info("AdConversionManager", "reportRTBVideoStatus onCancelled");
                    }
                });
    }

    /**
     * Sends one asynchronous GET and reports failures under the given source label, e.g.
     * "playUrl".
     */
    public static void reportVideoState(final AdConfig config, final int state,
                                        Map<String, String> params,
                                        String url, final String source) {
        AdHttpClient.sendGet(url, params, false, new EmptyAdHttpListener() {
            @Override
            public void onSuccess(String url, String resp) {
                // The body is parsed according to the config's platform; an unparseable response
                // gives a null result and is silently ignored.
                AdResult result = AdJsonUtil.convertResponse(config.getPlatform(), resp);
                if (result == null) {
                    return;
                }

                // A parsed response whose code is rejected for this platform is reported as
                // "code/message".
                if (!AdUrlUtils.isAdChannelValid(config.getPlatform(), result.code)) {
                    AdLog.info("AdConversionManager", "id = " + config.getAdId() + "  view id = " + config.getViewId() + " state = " + state);

                    //report error
                    AdManager.reportError(config.getSlotId(), url,
                            result.code + "/" + result.message, source,
                            config.getReportTag());
                }
            }

            @Override
            public void onError(String url, String reason) {
                // Transport failures report the listener's reason string rather than a response
                // code.
                AdManager.reportError(config.getSlotId(), url, reason, source, config.getReportTag());

                AdLog.info("AdConversionManager", "id = " + config.getAdId() + "  view id = " + config.getViewId() + " state = " + state);
            }
        });
    }
}
