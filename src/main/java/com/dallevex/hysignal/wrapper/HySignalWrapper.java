/*
 * Exposes a process-wide singleton that turns the network client's current user state into a
 * SignalWrapUserInfo on demand; it keeps no user state of its own.
 */
package com.dallevex.hysignal.wrapper;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;

/**
 * The business side of the signal client: the user the links verify, and the history of the
 * user's messages, pulled over the long link once the token is verified.
 */
public class HySignalWrapper {
    private static final HySignalWrapper sInstance = new HySignalWrapper();

    public static HySignalWrapper getInstance() {
        return sInstance;
    }

    /** The logged-in user as the app last set it, or null when logged out. */
    public SignalWrapUserInfo getSignalWrapUserInfo() {
        // Read afresh on every call, so each result reflects the latest state, and a new object is
        // built each time.
        NSUserInfoApi.NSUserInfo info = HySignalClient.getInstance().getUserInfo();
        return info.login ? new SignalWrapUserInfo(info.uid, info.token, info.tokenType) : null;
    }

    /**
     * Pulls the messages sent to the user while away; they come over the long link, which is not
     * available here, so there is nothing to pull.
     */
    public void pullHistoryUidMsg() {
    }
}
