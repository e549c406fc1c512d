/*
 * Fetches an FLV token for a URL and stream name through an asynchronous remote request and hands
 * it to a listener. The single shared instance remembers the id of the latest request. When
 * requests overlap, only the response that matches the newest id reaches the listener. Errors are
 * passed to the listener without that id check.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Used to fetch flv token from remote service
 */
public class CdnTokenManager {
    private final String TAG = "CdnTokenManager";

    public final static int TOKEN_DEFAULT_TIMEOUT = 900;
    private static volatile CdnTokenManager mInstance = null;
    /**
     * Id of the most recent getToken call; each new call overwrites it, which makes responses to
     * earlier ids stale.
     */
    private long mCurrentRequestId;

    /**
     * Lazily creates the instance inside a class-level lock that is taken on every call.
     */
    public static CdnTokenManager getInstance() {
        synchronized (CdnTokenManager.class) {
            if (null == mInstance)
                mInstance = new CdnTokenManager();
            return mInstance;
        }
    }

    /**
     * Sends TOKEN_DEFAULT_TIMEOUT as the expiry time of the requested token.
     */
    public void getToken(final long requestId, String url, String streamName, final OnGetCdnTokenListener listener) {
        getToken(requestId, url, streamName, TOKEN_DEFAULT_TIMEOUT, listener);
    }

    private void getToken(final long requestId, String url, String streamName, int expireTime, final OnGetCdnTokenListener listener) {
        mCurrentRequestId = requestId;
        int appKey = ServiceCenter.getService(ILivePlayerComponent.class).getAppKey();
        new GameLiveWupFunction.getCdnTokenInfoEx(url, streamName, expireTime, appKey){
            @Override
            public void onResponse(GetCdnTokenExRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                KLog.info(TAG, "queryCdnTokenEnd url=%s, streamName=%s, expireTime=%d", url, streamName, response.iExpireTime);
                if(null != listener) {
                    // A stale response is only logged, and the listener gets neither a token nor
                    // an error for it.
                    if (mCurrentRequestId == requestId) {
                        listener.onResponse(response.sFlvToken);
                    } else {
                        KLog.info(TAG, "queryCdnTokenEnd currentId=%d, responseId=%d", mCurrentRequestId, requestId);
                    }
                }
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);

                if(null != listener) {
                    listener.onError(e);
                }
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute();
    }

    public interface OnGetCdnTokenListener {
        void onError(DataException e);
        void onResponse(String token);
    }
}
