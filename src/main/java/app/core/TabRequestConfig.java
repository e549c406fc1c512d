/*
 * Tracks one tab visibility request and its answer. setRequest records the call in flight, and
 * applyResponse stores an answer only if it comes from that call. isValid then stays false for
 * good, since nothing here clears rsp.
 */
package app.core;

import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleRsp;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

/**
 * The visibility check of one local home tab: the request in flight and the last answer. Once an
 * answer is held, the tab module answers from it without asking the server again.
 */
public class TabRequestConfig {

    public CheckNFTVLocalTabContentVisibleRsp rsp;

    private NFTVUiWupFunction mRequest;

    /** True while no answer is held, so a request is worth making. */
    public boolean isValid() {
        return rsp == null;
    }

    /**
     * Forgets the request in flight, so its later answer is ignored; an answer already held stays.
     */
    public void reset() {
        mRequest = null;
    }

    public void setRequest(NFTVUiWupFunction request) {
        mRequest = request;
    }

    /** Keeps the answer of the current request; answers of older requests are dropped. */
    public void applyResponse(NFTVUiWupFunction request, CheckNFTVLocalTabContentVisibleRsp response) {
        // Compares references: after reset or a newer setRequest, the old request no longer
        // matches.
        if (request == mRequest) {
            rsp = response;
            mRequest = null;
        }
    }
}
