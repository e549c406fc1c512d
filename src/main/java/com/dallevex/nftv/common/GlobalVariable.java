/*
 * Holds process-wide static state: a login-button refresh flag, the live entry type and DLNA
 * casting data. The DLNA setters record bitrates, mode, uid, token type, token and UA.
 * replaceUserIdIfNeed then writes that identity over a live UserId, but only while DLNA mode is
 * on, a nonzero uid and non-empty token are stored, and the dynamic config switch is enabled.
 */
package com.dallevex.nftv.common;

import com.duowan.HUYA.UserId;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.number.NumberEx;

/**
 * 全局变量.
 *
 */
@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
public class GlobalVariable {

    private static boolean needRefreshLoginButtonState = false;
    // 0 is the reset value and 1 marks entry from home immersion; read back through
    // getLiveInfoEntryType.
    private static int sEntryType = 0;
    private static int sDLNALiveBitrate;
    private static int sDLNAVideoBitrate;
    private static boolean sDLNAMode = false;
    private static long sDLNAUid;
    private static String sDLNAToken = "";
    // Integer.MIN_VALUE marks "no token type"; it is used when the type string is empty and given
    // as the fallback to NumberEx.parseInt.
    private static int sDLNATokenType = Integer.MIN_VALUE;
    private static String sAppUA = "";

    public static boolean isNeedRefreshLoginButtonState() {
        return needRefreshLoginButtonState;
    }

    public static void setNeedRefreshLoginButtonState(boolean needRefreshLoginButtonState) {
        GlobalVariable.needRefreshLoginButtonState = needRefreshLoginButtonState;
    }

    public static void resetEntryType() {
        sEntryType = 0;
    }

    public static void setHomeImmersionEntryType() {
        sEntryType = 1;
    }

    public static int getLiveInfoEntryType() {
        return sEntryType;
    }

    /**
     * 获取DLNA投屏带过来的码率(投屏场景)
     */
    public static int getDLNALiveBitrate() {
        return sDLNALiveBitrate;
    }

    /**
     * 设置DLNA投屏对应的码率
     *
     * @param bitRate 码率
     */
    public static void setDLNALiveBitrate(long bitRate) {
        // Stored only while DLNA mode is on, so setDLNAMode(true) has to come first or the call is
        // dropped and the old value stays. The cast keeps the low 32 bits, so 4294967297L becomes
        // 1.
        if (isDLNAMode()) {
            sDLNALiveBitrate = (int) bitRate;
        }
    }


    public static int getDLNAVideoBitrate() {
        return sDLNAVideoBitrate;
    }

    public static void setDLNAVideoBitrate(long bitRate) {
        // Unlike the live bitrate, stored whatever the DLNA mode.
        sDLNAVideoBitrate = (int) bitRate;
    }

    public static boolean isDLNAMode() {
        return sDLNAMode;
    }

    public static void setDLNAMode(boolean dlnaMode) {
        sDLNAMode = dlnaMode;
    }

    public static void setDLNAToken(long uid, String tokenType, String token, String ua) {
        sDLNAUid = uid;
        if (FP.empty(tokenType)) {
            sDLNATokenType = Integer.MIN_VALUE;
        } else {
            sDLNATokenType = NumberEx.parseInt(tokenType, Integer.MIN_VALUE);
        }
        sDLNAToken = token;
        sAppUA = ua;

        KLog.info("GlobalVariable", "setDLNAToken: uid=%s, tokenType=%s, appUA=%s", uid, tokenType, ua);
    }

    public static long getDLNAUid() {
        return sDLNAUid;
    }

    /**
     * 如果需要(dlna开关控制)，用 dlna 的 uid、token 等信息替换原 live 的用户信息
     *
     * @param userId 需要被替换的用户信息
     */
    public static void replaceUserIdIfNeed(UserId userId) {
        // The UserId is changed in place on the caller's object; when replace is false it is left
        // untouched.
        boolean replace = replaceUidIfNeed();
        KLog.info("GlobalVariable", "replaceUserIdIfNeed: %s", replace);

        if (replace) {
            userId.setLUid(getDLNAUid());
            userId.setITokenType(sDLNATokenType);
            userId.setSHuYaUA(sAppUA);
            userId.setSToken(sDLNAToken);
        }
    }

    public static boolean replaceUidIfNeed() {
        // && short-circuits, so the dynamic config lookup runs only after both local checks pass.
        return isDLNAMode() && isDLNAPayLive() && dlnaPayLiveDynamicEnable();
    }

    public static boolean isDLNAPayLive() {
        // True once setDLNAToken stored a nonzero uid and a non-empty token.
        return getDLNAUid() != 0 && !FP.empty(sDLNAToken);
    }

    /**
     * DLNA投屏付费直播的动态开关：该开关打开时，才做替换UID的动作。
     *
     * @return 是否支持DLNA投屏付费直播
     */
    public static boolean dlnaPayLiveDynamicEnable() {
        // true is passed as the default for the switch key.
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_dlna_live_replace_uid", true);
    }
}
