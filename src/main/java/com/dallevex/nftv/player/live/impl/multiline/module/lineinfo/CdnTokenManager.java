/*
 * Fetches a CDN token for a stream URL through a GameLiveWupFunction request that carries the app
 * key as the game id. The caller's beginTime is stored as the id of the newest request. A token is
 * handed to the listener only if no later query has replaced that id. Responses are delivered on a
 * background thread, so listeners must not assume the main thread.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.wup.gamelive.GameLiveWupFunction;

import com.dallevex.oak.componentkit.service.ServiceCenter;

public class CdnTokenManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private volatile static CdnTokenManager instance;

    /**
     * Holds the beginTime of the newest query, against which each response is matched.
     */
    private long requestId = 0;

    public interface OnGetCdnTokenListener {
        void onTokenReceived(String cdnToken);
        void onError(DataException e);
    }

    public static CdnTokenManager getInstance() {
        synchronized (CdnTokenManager.class) {
            if (instance == null) {
                instance = new CdnTokenManager();
            }
            return instance;
        }
    }

    /**
     * Overwriting requestId here marks every earlier in-flight query as stale. For example, if
     * queries start with ids 100 and then 200, the response for 100 is only logged and never
     * delivered.
     */
    private void queryCdnToken(long beginTime, String url, String streamName, int period, OnGetCdnTokenListener listener) {
        this.requestId = beginTime;
        int gameId = ServiceCenter.getService(ILivePlayerComponent.class).getAppKey();
        new GameLiveWupFunction.getCdnTokenInfoEx(url,streamName,period,gameId) {
            @Override
            public void onResponse(GetCdnTokenExRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The token itself is never logged; only "***" or null shows whether one came
                // back.
                KLog.info("CdnTokenManager","queryCdnTokenEnd url=%s, streamName=%s, token=%s, expireTime=%d",
                        url,streamName,response.sFlvToken == null ? null : "***", response.iExpireTime);
                if (listener != null) {
                    if (CdnTokenManager.this.requestId == beginTime) {
                        listener.onTokenReceived(response.sFlvToken);
                    } else {
                        KLog.info("CdnTokenManager","queryCdnTokenEnd currentId=%d, responseId=%d",CdnTokenManager.this.requestId,beginTime);
                    }
                }
            }

            @Override
            public void onError(DataException dataException, boolean fromCache) {
                super.onError(dataException, fromCache);
                // Errors are forwarded to the listener without comparing request ids.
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

    /**
     * Uses a fixed period of 900 for the token request.
     */
    public void queryCdnTokenDefault(long beginTime, String url, String streamName, OnGetCdnTokenListener callback) {
        queryCdnToken(beginTime, url, streamName, 900, callback);
    }
}
