/*
 * Process-wide static state for the dlna flow: an enabled flag, uids, the live account's token
 * fields, and mode and pause flags. replaceUserIdIfNeed copies the live uid, token type, user
 * agent and token into an outgoing UserId. It does so only when the feature is enabled, a live
 * session exists (non-zero live uid and non-empty token), and a remote config switch that defaults
 * to true allows it. setDlnaToken must therefore run first for replacement to have any effect. The
 * fields are plain statics with no synchronisation.
 */
package app.core;

import com.duowan.HUYA.UserId;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class GlobalState {

    public static int dlnaUid;
    public static int ownerUid;
    public static boolean dlnaEnabled;
    /**
     * Integer.MIN_VALUE marks "no token type"; setDlnaToken puts it back when the type string is
     * empty.
     */
    public static int tokenType = Integer.MIN_VALUE;
    public static String token = "";
    public static String userAgent = "";
    public static long liveUid;
    public static boolean pendingFlag = false;
    public static int mode;
    public static boolean paused;

    public static boolean shouldReplaceUid() {
        // Queried from the config service on every call; a missing entry counts as true.
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_dlna_live_replace_uid", true);
    }

    public static int getDlnaUid() {
        return dlnaUid;
    }

    public static long getLiveUid() {
        return liveUid;
    }

    public static int getOwnerUid() {
        return ownerUid;
    }

    public static int getMode() {
        return mode;
    }

    public static boolean isDlnaEnabled() {
        return dlnaEnabled;
    }

    public static boolean hasLiveSession() {
        // Both parts are needed: a live uid of 0 or an empty token means no session.
        return getLiveUid() != 0 && !FP.empty(token);
    }

    public static void setPaused(boolean paused) {
        GlobalState.paused = paused;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean isPendingFlag() {
        return pendingFlag;
    }

    public static boolean canReplaceUserId() {
        return isDlnaEnabled() && hasLiveSession() && shouldReplaceUid();
    }

    public static void replaceUserIdIfNeed(UserId uid) {
        boolean extra = canReplaceUserId();
        KLog.info(TAG, "replaceUserIdIfNeed: %s", extra);
        // Only these four fields are overwritten; other UserId fields keep whatever the caller
        // set.
        if (extra) {
            uid.setLUid(getLiveUid());
            uid.setITokenType(tokenType);
            uid.setUserAgent(userAgent);
            uid.setSToken(token);
        }
    }


    public static void resetMode() {
        mode = 0;
    }

    public static void setDlnaUid(long uid) {
        if (isDlnaEnabled()) {
            // Ignored unless the feature is already enabled, so setDlnaEnabled(true) must come
            // first. The long is narrowed to int, so its high bits are lost: 4294967297L becomes
            // 1.
            dlnaUid = (int) uid;
        }
    }

    public static void setDlnaEnabled(boolean dlnaEnabled) {
        GlobalState.dlnaEnabled = dlnaEnabled;
    }

    public static void setDlnaToken(long uid, String tokenType, String token, String userAgent) {
        GlobalState.liveUid = uid;
        if (FP.empty(tokenType)) {
            GlobalState.tokenType = Integer.MIN_VALUE;
        } else {
            // A non-empty string is parsed with MIN_VALUE as the fallback; "2" gives 2.
            GlobalState.tokenType = NumberParser.parseIntOr(tokenType, Integer.MIN_VALUE);
        }
        GlobalState.token = token;
        GlobalState.userAgent = userAgent;
        // the token itself is not written to the log
        KLog.info(TAG, "setDLNAToken: uid=%s, tokenType=%s, appUA=%s, token=%s", uid, tokenType, userAgent, FP.empty(token) ? "" : "***");
    }

    public static void setOwnerUid(long uid) {
        // Same int narrowing as setDlnaUid, but applied without the enabled check.
        ownerUid = (int) uid;
    }

    public static boolean videoRoomActive;

    public static void setVideoRoomActive(boolean active) {
        videoRoomActive = active;
    }

    public static void setModeActive() {
        // In this class mode only ever holds 0, set by resetMode, or 1, set here.
        mode = 1;
    }

    public static void setPendingFlag(boolean pendingFlag) {
        GlobalState.pendingFlag = pendingFlag;
    }

    // no-op
    public static void setUnusedFlag(boolean flag) {
    }

    public static final String TAG = "GlobalVariable";
}
