package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.hysignal.HyVerifyImpl;

/**
 * Verification of the user's token on the long links.
 */
@NSApi(HyVerifyImpl.class)
public interface NSVerifyApi {
    interface VerifyBizListener {
        void onResult(boolean succeed, String msg);
    }

    interface VerifyBizListenerV2 {
        void onResult(boolean succeed, int code, String msg);
    }

    void verifyTokenIfNeed(VerifyBizListener listener);

    void verifyTokenV2(VerifyBizListenerV2 listener);

    void unVerifyTokenIfNeed(VerifyBizListener listener);
}
