/*
 * Fetches a media auth token asynchronously and passes it to a listener, dropping replies to older
 * requests. getToken first records the caller's requestId as the current one and then sends the
 * request. The response callback compares that stored id with the id it captured, so only the
 * latest request's token reaches its listener. Errors skip this check and are always forwarded.
 */
package com.duowan.kiwi.player;

import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.wup.gamelive.GameLiveWupFunction;
import com.dallevex.mtp.data.exception.DataException;

public class HYTokenManager {
    private final String TAG = "CdnTokenManager";
    /**
     * Shared instance, created lazily under the class lock. The constructor is public, so other
     * instances, each with its own request id, can still exist.
     */
    private static volatile HYTokenManager mInstance;
    /**
     * Id of the newest getToken call, overwritten on every call and read by the response
     * callbacks. Example: after getToken(1) and then getToken(2), the reply for request 1 arrives,
     * 2 != 1, so it is logged and dropped.
     */
    private long mCurrentRequestId;

    public HYTokenManager() {

    }

    public static HYTokenManager getInstance() {
        synchronized (HYTokenManager.class) {
            if (mInstance == null) {
                mInstance = new HYTokenManager();
            }
            return mInstance;
        }
    }

    public interface OnGetTokenListener {
        void onResponse(String token);
        void onError(DataException e);
    }

    public void getToken(final long requestId, final OnGetTokenListener listener) {
        KLog.info(TAG, "getMediaAuthInfo requestId=%d", requestId);
        mCurrentRequestId = requestId;
        new GameLiveWupFunction.GetMediaAuthInfo() {

            @Override
            public void onResponse(GetMediaAuthInfoRsp getMediaAuthInfoRsp, boolean fromCache) {
                super.onResponse(getMediaAuthInfoRsp, fromCache);
                if (listener != null) {
                    if (mCurrentRequestId == requestId) {
                        listener.onResponse(getMediaAuthInfoRsp.sToken);
                    } else {
                        KLog.info(TAG, "getMediaAuthInfoEnd currentId=%d, responseId=%d", mCurrentRequestId, requestId);
                    }
                }
            }

            @Override
            public void onError(DataException dataException, boolean fromCache) {
                super.onError(dataException, fromCache);
                KLog.error(TAG, "getMediaAuthInfo error ", dataException);
                if (listener != null) {
                    listener.onError(dataException);
                }
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute();
    }
}
