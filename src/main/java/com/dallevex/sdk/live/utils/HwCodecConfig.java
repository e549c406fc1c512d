/*
 * Caches hardware decode support in static flags. HoldChannelSession stores the session, and
 * doCodecConfigOnce queries it exactly once, either called directly or from AsyncLoad's background
 * thread. The two getters then read the cached flags, and both report false until a load has run.
 */
package com.dallevex.sdk.live.utils;

import android.content.Context;

import com.dallevex.sdk.live.ChannelSession;

/**
 * Whether hardware H.264/H.265 decoding is enabled, read once from the media session the SDK holds
 * here (a positive support level enables it).
 */
public class HwCodecConfig {
    /**
     * Ceiling for H.265 hard decode is 3840 x 2160 = 8,294,400 pixels. For example, 1920 x 1080
     * (2,073,600) passes and 4096 x 2160 (8,847,360) does not.
     */
    public static final int MAX_HW265_PIXELS = 3840 * 2160;
    private static ChannelSession sChannelSession;
    private static boolean sConfigured = false;
    private static boolean sHw264 = false;
    private static boolean sHw265 = false;

    /**
     * Must come before any load can succeed; calling it again after sConfigured is set does not
     * reload.
     */
    public static void HoldChannelSession(ChannelSession session) {
        sChannelSession = session;
    }

    /** Reads the configuration off the caller's thread. */
    public void AsyncLoad(Context context) {
        // Starts a new thread on every call; the class-locked, once-only load means repeated calls
        // still query only once.
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                doCodecConfigOnce();
            }
        }, "HwCodecConfig");
        loader.start();
    }

    /**
     * Class-locked so a background load and a direct call never query twice. With no session yet
     * it returns without setting sConfigured, so a call made after HoldChannelSession still loads.
     */
    public static synchronized void doCodecConfigOnce() {
        if (sConfigured || sChannelSession == null) {
            return;
        }
        // Any support level above 0 enables the flag; 0 or a negative value leaves it false.
        sHw264 = sChannelSession.queryH264Support(0) > 0;
        sHw265 = sChannelSession.queryHevcSupport(0) > 0;
        sConfigured = true;
    }

    public static boolean isHw264DecodeEnabled() {
        return sHw264;
    }

    public static boolean isHw265DecodeEnabled(int width, int height) {
        return sHw265 && width * height <= MAX_HW265_PIXELS;
    }
}
