/*
 * Caches one tab-visibility response for 60 seconds and tracks the single pending request that may
 * replace it. A caller registers the request with setFunction, setData accepts a result only from
 * that same request and then clears it, and cancelFunction aborts and clears it.
 */
package com.dallevex.nftv.tab;

import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleRsp;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

/**
 * 动态控制固定分类是否显示
 */
public class LocalTabServerConfig {

    private static final int CACHE_TIME = 60 * 1000;

    private long previousRequestTime = 0;

    public CheckNFTVLocalTabContentVisibleRsp rsp = null;

    private NFTVUiWupFunction function = null;

    public boolean isExpire() {
        // A response stored at t=0 is still fresh at t=60,000 ms but expired at t=60,001 ms.
        return rsp == null || (System.currentTimeMillis() - previousRequestTime) > CACHE_TIME;
    }

    public void setFunction(NFTVUiWupFunction function) {
        this.function = function;
    }

    public void setData(NFTVUiWupFunction function, CheckNFTVLocalTabContentVisibleRsp rsp) {
        // The check is by reference, so results from a replaced or cancelled request are ignored.
        if (this.function != function) {
            return;
        }
        // A null response keeps the old cache and timestamp but still ends the pending request.
        if (rsp != null) {
            previousRequestTime = System.currentTimeMillis();
            this.rsp = rsp;
        }
        this.function = null;
    }

    public void cancelFunction() {
        if (this.function != null) {
            this.function.cancel();
        }
        this.function = null;
    }

}
