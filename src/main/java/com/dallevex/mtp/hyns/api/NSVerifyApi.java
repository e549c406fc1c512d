/*
 * Token verification, resolved by NS.get to the implementation registered under this interface.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.NSApi;

/**
 * Verification of the user's token on the long links. Served by the implementation registered
 * under this interface (HyVerifyImpl).
 */
@NSApi(NSVerifyApi.class)
public interface NSVerifyApi {
    interface VerifyBizListener {
        void onResult(boolean succeed, String msg);
    }

    /**
     * Like VerifyBizListener, with a numeric code added next to the message.
     */
    interface VerifyBizListenerV2 {
        void onResult(boolean succeed, int code, String msg);
    }

    void verifyTokenIfNeed(VerifyBizListener listener);

    void verifyTokenV2(VerifyBizListenerV2 listener);

    void unVerifyTokenIfNeed(VerifyBizListener listener);
}
