/*
 * Carries the result of a keyword video search, which SearchContentPresenter.onGetVideoResponse
 * receives as an event: the response, a success flag, a token, whether it was a refresh, and the
 * certificate that must match the presenter's latest request.
 */
package com.dallevex.nftv.search.module;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;

public class SearchDataCallBack {

    public static class SearchMomentResult {
        public final GetMobileMomentByKeywordRsp mRsp;
        public final boolean mIsSuccess;
        public final String mToken;
        public final boolean isRefresh;
        public String certificate;

        public SearchMomentResult(boolean isRefresh, GetMobileMomentByKeywordRsp rsp, boolean isSuccess, String token, String certificate) {
            mRsp = rsp;
            mIsSuccess = isSuccess;
            mToken = token;
            this.isRefresh = isRefresh;
            this.certificate = certificate;
        }
    }

}
