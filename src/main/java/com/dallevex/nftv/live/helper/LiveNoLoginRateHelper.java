/*
 * Switches the shared no-login flag in MultiLineConfig on the login state and answers, from that
 * flag and the room's bitrate limit, whether a given rate is shown locked. All state lives in the
 * MultiLineConfig singleton; this class holds none.
 */
package com.dallevex.nftv.live.helper;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;

/**
 * Rate limit for viewers who are not logged in: while it is applied, the player keeps to the
 * no-login maximum held by MultiLineConfig and the rates above it are shown locked.
 */
public final class LiveNoLoginRateHelper {

    private static final String TAG = "LiveNoLoginRateHelper";

    private LiveNoLoginRateHelper() {

    }

    /**
     * Turns the limit on when nobody is logged in and off otherwise.
     */
    public static void applyLimitToPlayer() {
        boolean limit = !ServiceCenter.getService(ILoginModule.class).isLogin();
        KLog.info(TAG, "applyLimitToPlayer, limit=%b", limit);
        MultiLineConfig.getInstance().setNoLoginLimit(limit);
    }

    public static void clearLimit() {
        // Turns the flag off whatever the login state, unlike applyLimitToPlayer.
        MultiLineConfig.getInstance().setNoLoginLimit(false);
    }

    /**
     * True only while the limit is applied and a positive maximum is known.
     */
    public static boolean isLimited() {
        return MultiLineConfig.getInstance().isNoLoginLimit() && getEffectiveMaxBitrateForNoLogin() > 0;
    }

    /**
     * The room's bitrate limit, which is the no-login maximum raised to the room's lowest rate;
     * 0 or less means no maximum.
     */
    public static int getEffectiveMaxBitrateForNoLogin() {
        return MultiLineConfig.getInstance().getRoomBitrateLimit();
    }

    /**
     * A rate is locked when the limit is on and the rate is above the maximum; bitrate 0 stands
     * for the default bitrate.
     */
    public static boolean isRateLocked(MultiBitrateInfo bitrateInfo) {
        if (bitrateInfo == null || !isLimited()) {
            return false;
        }
        // Example: limit 2000 and a rate reporting 0 with a default of 4000 compares 4000 > 2000
        // and is locked; a rate of exactly 2000 is not, since the test is strictly greater.
        int bitrate = bitrateInfo.getBitrate() == 0 ? MultiLineConfig.getInstance().getDefaultBitrate() : bitrateInfo.getBitrate();
        return bitrate > getEffectiveMaxBitrateForNoLogin();
    }
}
