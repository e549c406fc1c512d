/*
 * Describes search calls sent to the "nftvui" servant. Each nested class fills its request in the
 * constructor, stamping the current user id from WupHelper, returns a new empty response object
 * and names the remote function. The keyword page-info and keyword-result calls also rewrite the
 * presenter list of the decoded response through filterSearchResult before it is returned. The
 * moment call takes a caller-built request and only sets its user id. The hot-search and
 * suggestion calls assign request fields directly instead of through setters.
 */
package com.duowan.biz.wup.wupui;

import com.duowan.HUYA.GetMobileMomentByKeywordReq;
import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoReq;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordReq;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetNFTVHotSearchReq;
import com.duowan.HUYA.GetNFTVHotSearchRsp;
import com.duowan.HUYA.GetSearchSuggestionByKeywordReq;
import com.duowan.HUYA.GetSearchSuggestionByKeywordRsp;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.HUYA.TVLiveListByIdReq;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;

import java.util.List;

public abstract class SearchWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp>
        implements WupConstants.NFTVUi {

    public SearchWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        // Every nested call inherits this servant name, so all of them reach the same servant and
        // differ only by function name.
        return "nftvui";
    }

    /**
     * 获搜索结果
     */
    public static class getMobilePageInfo extends SearchWupFunction<GetMobilePageInfoReq, GetMobilePageInfoRsp> {

        public getMobilePageInfo(String keyword, int tabType, int pageNum) {
            super(new GetMobilePageInfoReq());
            getRequest().setTId(WupHelper.getUserId());
            getRequest().setSKeyword(keyword);
            // tabType picks which single page field receives pageNum: 1 sets the game live list
            // page, 2 the presenter page and 3 the game list number. Any other value sets none, so
            // only the user id and keyword are filled in. For example, tabType 2 with pageNum 3
            // sets only iPresenterPageNum to 3.
            switch (tabType) {
                case 1:
                    getRequest().setIGameLiveListPageNum(pageNum);
                    break;
                case 2:
                    getRequest().setIPresenterPageNum(pageNum);
                    break;
                case 3:
                    getRequest().setIGameListNum(pageNum);
                    break;
            }
        }

        @Override
        public GetMobilePageInfoRsp getRspProxy() {
            return new GetMobilePageInfoRsp();
        }

        @Override
        public GetMobilePageInfoRsp onReadResponse(NetworkResult networkResult) throws DataException {
            // The base class decodes the response first. The presenter list is then changed in
            // place, so callers only ever see the filtered types.
            GetMobilePageInfoRsp rsp = super.onReadResponse(networkResult);
            filterSearchResult(rsp.getVPresenters());
            return rsp;
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchPageInfo";
        }
    }


    /**
     * 获TV搜索结果
     */
    public static class getTVLiveListByGameId extends SearchWupFunction<TVLiveListByIdReq, TVLiveListByIdRsp> {

        public getTVLiveListByGameId(int gameId, String filerKey, int pageNum) {
            super(new TVLiveListByIdReq());
            getRequest().setTId(WupHelper.getUserId());
            getRequest().setIGameId(gameId);
            // The filter tag is passed through as given, with no check for null or empty.
            getRequest().setSFilterTag(filerKey);
            getRequest().setIPageNum(pageNum);
        }

        @Override
        public TVLiveListByIdRsp getRspProxy() {
            return new TVLiveListByIdRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchLiveListByGameId";
        }
    }


    /**
     * 获取tv 搜索结果
     */
    public static class getMobileResultByKeyWord extends SearchWupFunction<GetMobileResultByKeywordReq, GetMobileResultByKeywordRsp> {

        public getMobileResultByKeyWord(String keyword) {
            super(new GetMobileResultByKeywordReq());
            getRequest().setTId(WupHelper.getUserId());
            getRequest().setSKeyword(keyword);
        }

        @Override
        public GetMobileResultByKeywordRsp onReadResponse(NetworkResult data) throws DataException {
            GetMobileResultByKeywordRsp rsp = super.onReadResponse(data);
            // This applies the same in-place presenter filter as getMobilePageInfo, after the base
            // class has decoded the response.
            filterSearchResult(rsp.getVPresenters());
            return rsp;
        }

        @Override
        public GetMobileResultByKeywordRsp getRspProxy() {
            return new GetMobileResultByKeywordRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchResultByKeyword";
        }
    }

    /**
     * 获取tv 搜索页作品
     */
    public static class getMobileMomentByKeyword extends SearchWupFunction<GetMobileMomentByKeywordReq, GetMobileMomentByKeywordRsp> {

        public getMobileMomentByKeyword(GetMobileMomentByKeywordReq req) {
            // The caller builds the request with its own search fields. Only tId is set here,
            // which overwrites any user id the caller had put in.
            super(req);
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public GetMobileMomentByKeywordRsp getRspProxy() {
            return new GetMobileMomentByKeywordRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchMomentByKeyword";
        }
    }

    /**
     * tv 获取热搜榜
     */
    public static class getTVHotSearchRank extends SearchWupFunction<GetNFTVHotSearchReq, GetNFTVHotSearchRsp> {

        public getTVHotSearchRank(int rankType) {
            super(new GetNFTVHotSearchReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().iRankType = rankType;
        }

        @Override
        public GetNFTVHotSearchRsp getRspProxy() {
            return new GetNFTVHotSearchRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVHotSearchNew";
        }
    }

    /**
     * tv 根据关键词获取搜索联想
     */
    public static class getSearchSuggestionByKeyword extends SearchWupFunction<GetSearchSuggestionByKeywordReq, GetSearchSuggestionByKeywordRsp> {

        public getSearchSuggestionByKeyword(String keyword) {
            super(new GetSearchSuggestionByKeywordReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().sKeyword = keyword;
        }

        @Override
        public GetSearchSuggestionByKeywordRsp getRspProxy() {
            return new GetSearchSuggestionByKeywordRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVGuessSearchByKeyword";
        }
    }

    /**
     * 类型为0或3且未开播的主播，类型置为-1
     */
    private static void filterSearchResult(List<MPresenterInfo> result) {
        // A list that FP.empty reports as empty is returned from untouched; otherwise entries are
        // changed in place and nothing is removed.
        if (FP.empty(result)) {
            return;
        }
        for (MPresenterInfo presenterInfo : result) {
            // Null entries are skipped rather than stopping the loop.
            if (null == presenterInfo) {
                continue;
            }
            SSPresenterInfo tPresenterInfo = presenterInfo.getTPresenterInfo();
            // Only types 0 and 3 can be demoted, and a missing SSPresenterInfo counts as not live.
            // For example, type 3 with bLive false becomes -1, type 3 with bLive true stays 3, and
            // type 1 stays 1 whether or not the presenter is live.
            if (presenterInfo.getIMPresenterType() == 0 || presenterInfo.getIMPresenterType() == 3) {
                if (null == tPresenterInfo || !tPresenterInfo.bLive) {
                    presenterInfo.setIMPresenterType(-1);
                }
            }
        }
    }
}
