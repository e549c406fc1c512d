/*
 * Holds a fixed list of eight video CDN hostnames, filled once in the static initializer, and
 * syncIp hands that list to VodHttpDns.getInstance().init.
 */
package com.dallevex.nftv.live.helper;

import com.dallevex.nftv.player.video.dns.VodHttpDns;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

public class DNSHelper {

    private static final int SYNC_LIVE_TIME = 5 * 60 * 1000;

    private static final ArrayList<String> LIVE_HOST = new ArrayList<>(2);
    private static final ArrayList<String> VIDEO_HOST = new ArrayList<>(8);
    private static long sPreSyncTime = 0;

    static {
        ListEx.add(VIDEO_HOST, "cdn-01.video.example");
        ListEx.add(VIDEO_HOST, "cdn-02.video.example");
        ListEx.add(VIDEO_HOST, "cdn-03.video.example");
        ListEx.add(VIDEO_HOST, "cdn-04.video.example");
        ListEx.add(VIDEO_HOST, "cdn-05.video.example");
        ListEx.add(VIDEO_HOST, "cdn-06.video.example");
        ListEx.add(VIDEO_HOST, "cdn-07.video.example");
        ListEx.add(VIDEO_HOST, "cdn-08.video.example");
    }

    /**
     * Each call passes the same shared static list of eight hosts.
     */
    public static void syncIp() {
        VodHttpDns.getInstance().init(VIDEO_HOST);
    }
}
