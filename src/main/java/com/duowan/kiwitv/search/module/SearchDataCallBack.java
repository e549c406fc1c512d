/*
 * Holds the event that getVideoPartResult posts when a video search by keyword finishes.
 */
package com.duowan.kiwitv.search.module;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;

public class SearchDataCallBack {

    public static class SearchMomentResult{
        public final GetMobileMomentByKeywordRsp mRsp;
        public final boolean mIsSuccess;
        public final String mToken;
        public final boolean isRefresh;
        public String certificate;

        /**
         * mRsp is null whenever mIsSuccess is false; isRefresh and certificate are copied
         * unchanged from the request.
         */
        public SearchMomentResult(boolean isRefresh,GetMobileMomentByKeywordRsp rsp, boolean isSuccess, String token, String certificate) {
            mRsp = rsp;
            mIsSuccess = isSuccess;
            mToken = token;
            this.isRefresh = isRefresh;
            this.certificate = certificate;
        }
    }
}
