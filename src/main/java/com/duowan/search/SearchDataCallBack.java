/*
 * Holds the event posted when a moment search by keyword finishes, carrying the response, a
 * success flag, a refresh flag, a token and the caller's certificate.
 */
package com.duowan.search;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;

public class SearchDataCallBack {
    public static class SearchMomentResult {
        public final GetMobileMomentByKeywordRsp mRsp;
        public final boolean mIsSuccess;
        public final String mToken;
        public final boolean isRefresh;
        /**
         * Unlike the other fields, certificate is not final, so a receiver can reassign it after
         * the event is posted.
         */
        public String certificate;

        public SearchMomentResult(boolean isRefresh, GetMobileMomentByKeywordRsp rsp, boolean isSuccess,
                                  String token, String certificate) {
            mRsp = rsp;
            mIsSuccess = isSuccess;
            mToken = token;
            this.isRefresh = isRefresh;
            this.certificate = certificate;
        }
    }
}
