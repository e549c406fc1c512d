/*
 * Requests a CDN token through a game-live WUP call and passes only the latest request's token to
 * its listener. Each getToken call records its timestamp and flac flag as the current request. A
 * response whose values no longer match is logged and dropped. Errors are forwarded without that
 * check.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.HUYA.GetCdnTokenExRsp;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;

public class CdnTokenManager {
    /**
     * 15 * 60 = 900. It is used as the tokenTimeout when the five-argument getToken is called.
     */
    public static final int TOKEN_DEFAULT_TIMEOUT = 15 * 60;

    /**
     * Created lazily under the class lock, and volatile so other threads see the published
     * instance.
     */
    private static volatile CdnTokenManager mInstance;
    private final String TAG = "CdnTokenManager";
    /**
     * Shared by all in-flight requests and overwritten by every getToken call, so only the newest
     * call's response matches.
     */
    private long mCurrentRequestId;
    private boolean mCurrentFlac;

    public static CdnTokenManager getInstance() {
        synchronized(CdnTokenManager.class) {
            if (mInstance == null) {
                mInstance = new CdnTokenManager();
            }
            return mInstance;
        }
    }

    public void getToken(final long timestamp, final boolean flac, String url, String streamName, final OnGetCdnTokenListener listener) {
        this.getToken(timestamp,flac,url,streamName,TOKEN_DEFAULT_TIMEOUT,listener);
    }

    public void getToken(final long timestamp, final boolean flac,final String url,final String streamName, final int tokenTimeout, final OnGetCdnTokenListener listener) {
        mCurrentRequestId = timestamp;
        mCurrentFlac = flac;
        new GameLiveWupFunction.getCdnTokenInfoEx(url, streamName, tokenTimeout) {
            @Override
            public void onResponse(GetCdnTokenExRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                KLog.info(CdnTokenManager.this.TAG, "queryCdnTokenEnd url=%s, streamName=%s, token=%s, expireTime=%d", url, streamName, response.sFlvToken, response.iExpireTime);
                if (listener != null) {
                    // Two calls with the same timestamp and flac value both pass this check.
                    if (mCurrentRequestId == timestamp && mCurrentFlac == flac) {
                        listener.onResponse(response.sFlvToken);
                    } else {
                        KLog.info(CdnTokenManager.this.TAG, "queryCdnTokenEnd currentId=%d, responseId=%d, currentFlac=%b, responseFlac=%b", mCurrentRequestId, timestamp, mCurrentFlac, flac);
                    }
                }
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                // Not filtered by request id, so a stale request's error still reaches its
                // listener.
                if (listener != null) {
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
        void onResponse(String token);
        void onError(DataException error);
    }
}
