/*
 * Caches the last local-tab visibility response for one minute and tracks the request in flight,
 * so that only the response to the current request is stored.
 */
package app.core;

import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleRsp;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

public class LocalTabVisibilityCache {

    public long lastFetchTime = 0;
    public CheckNFTVLocalTabContentVisibleRsp cachedResponse = null;
    public NFTVUiWupFunction pendingRequest = null;

    public boolean isExpired() {
        return cachedResponse == null || (System.currentTimeMillis() - lastFetchTime) > 60000L;
    }

    public void setPendingRequest(NFTVUiWupFunction fun) {
        pendingRequest = fun;
    }

    /**
     * A response for any request other than the pending one is dropped; a null response keeps the
     * old cache but still clears the pending request.
     */
    public void onResponse(NFTVUiWupFunction fun, CheckNFTVLocalTabContentVisibleRsp rsp) {
        if (pendingRequest != fun) {
            return;
        }
        if (rsp != null) {
            this.lastFetchTime = System.currentTimeMillis();
            this.cachedResponse = rsp;
        }
        pendingRequest = null;
    }

    public void cancelPending() {

        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        pendingRequest = null;
    }

}
