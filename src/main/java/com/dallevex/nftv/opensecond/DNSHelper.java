/*
 * Keeps fixed lists of live and video stream host names and passes them to two DNS resolvers. Live
 * host resolution is throttled by a shared timestamp to once per window. syncIp runs the throttled
 * live step first, then initializes the video DNS with the video hosts.
 */
package com.dallevex.nftv.opensecond;

import com.dallevex.nftv.videoplayer.dns.VodHttpDns;
import com.dallevex.ns.HyNSHelper;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

public class DNSHelper {

    /**
     * In milliseconds: 300 * 1000 = 300000, a five-minute window.
     */
    private static final int SYNC_LIVE_TIME = 300 * 1000;
    private static final ArrayList<String> LIVE_HOST = new ArrayList<>(2);
    private static final ArrayList<String> VIDEO_HOST = new ArrayList<>(8);
    /**
     * Starts at zero, so the first call always passes the throttle because the current time is far
     * beyond 300000.
     */
    private static long sPreSyncTime = 0;

    static {
        ListEx.add(LIVE_HOST, "live1.stream.example");
        ListEx.add(LIVE_HOST, "live2.stream.example");

        ListEx.add(VIDEO_HOST, "video1.media.example");
        ListEx.add(VIDEO_HOST, "video2.media.example");
        ListEx.add(VIDEO_HOST, "video3.media.example");
        ListEx.add(VIDEO_HOST, "video4.media.example");
        ListEx.add(VIDEO_HOST, "video5.media.example");
        ListEx.add(VIDEO_HOST, "video6.media.example");
        ListEx.add(VIDEO_HOST, "video7.media.example");
        ListEx.add(VIDEO_HOST, "video8.media.example");
    }


    public static void preSyncLiveIp() {
        // resolve the live hosts at most once per SYNC_LIVE_TIME
        if (System.currentTimeMillis() - sPreSyncTime < SYNC_LIVE_TIME) {
            return;
        }

        // The timestamp is taken before resolving, so a failing resolution still blocks retries
        // until the window ends.
        sPreSyncTime = System.currentTimeMillis();

        HyNSHelper.getDomainIpMap(LIVE_HOST, 0);
    }

    public static void syncIp() {
        preSyncLiveIp();

        // Video hosts are not throttled, so each syncIp call initializes the video DNS again.
        VodHttpDns.getInstance().init(VIDEO_HOST);
    }
}
