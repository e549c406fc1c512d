/*
 * Service interface fetched through ServiceCenter. startLive takes the activity to start from, the
 * stream url, the presenter and cast uids, the bitrate, a cast flag and a trace id, and answers a
 * boolean.
 */
package com.dallevex.nftv.dlna.live.api;

import android.app.Activity;

/**
 * Entry points for live playback started through DLNA (implemented by dlna.live.impl.DLNALiveModule).
 */
public interface IDLNALiveModule {

    boolean checkIsLive(String playUrl);

    boolean startLive(Activity activity, String playUrl, long presenterUid, long dlnaUid, long bitrate, boolean fromDLNA, String traceId);

    void handleInteractiveAction(int actionType, String actionData);

    boolean currentIsDLNALiveActivity();

    void resetPresenterId();
}
