/*
 * Holds the outcome of a video-tab search as immutable fields: the moment response, a success flag
 * and the request token.
 */
package com.duowan.kiwitv.main.search;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;

public class SearchDataCallBack {
    /**
     * 视频Tab数据回调
     */
    public static class SearchMomentResult {
        public final String mToken;
        public final boolean mIsSuccess;
        public final GetMobileMomentByKeywordRsp mRsp;

        public SearchMomentResult(int requestType, GetMobileMomentByKeywordRsp rsp, boolean isSuccess, String token) {
            mRsp = rsp;
            mIsSuccess = isSuccess;
            mToken = token;
        }
    }
}
