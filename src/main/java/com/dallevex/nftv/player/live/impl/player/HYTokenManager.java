/*
 * Fetches a playback token for the CDN stream and hands it to a listener, dropping responses that
 * belong to an older request. One shared instance records the latest request id in
 * currentRequestId. Each response compares its own id with that value, so only the most recent
 * caller receives a token. Errors are passed to the listener for every request, whatever its id.
 */
package com.dallevex.nftv.player.live.impl.player;

import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.wup.gamelive.GameLiveWupFunction;

/**
 * Cdn播放Token获取
 */
public class HYTokenManager {

    public static volatile HYTokenManager instance;

    public long currentRequestId;

    public interface OnGetTokenListener {
        void onTokenReceived(String token);

        void onError(DataException exception);
    }

    public static HYTokenManager getInstance() {
        // Takes the class lock on every call and creates the instance lazily on the first one.
        synchronized (HYTokenManager.class) {
            if (instance == null) {
                instance = new HYTokenManager();
            }
        }
        return instance;
    }


    public void requestToken(final long requestId, final OnGetTokenListener listener) {
        KLog.info("CdnTokenManager", "getMediaAuthInfo requestId=%d", requestId);
        // Set before sending, so an earlier response that arrives late sees the newer id. For
        // example, with requests 100 then 200, the response for 100 finds 200 and is only logged.
        currentRequestId = requestId;

        (new GameLiveWupFunction.GetMediaAuthInfo() {
            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }

            @Override
            public void onError(DataException dataException, boolean isFromCache) {
                super.onError(dataException, isFromCache);
                KLog.error("CdnTokenManager", "getMediaAuthInfo error ", dataException);

                if (listener != null) {
                    listener.onError(dataException);
                }
            }

            @Override
            public void onResponse(GetMediaAuthInfoRsp mediaAuthInfo, boolean isFromCache) {
                super.onResponse(mediaAuthInfo, isFromCache);

                if (listener != null) {
                    if (currentRequestId == requestId) {
                        listener.onTokenReceived(mediaAuthInfo.sToken);
                    } else {
                        KLog.info("CdnTokenManager", "getMediaAuthInfoEnd currentId=%d, responseId=%d",
                                currentRequestId, requestId);
                    }
                }
            }
        }).execute();
    }
}
