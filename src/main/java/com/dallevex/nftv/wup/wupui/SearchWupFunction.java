/*
 * Defines search calls on the "nftvui" servant: the abstract base fixes the servant name, and each
 * nested subclass builds its request in the constructor, sets tId to the current user from
 * AppInfoHelper, and names its function and response type. Callers pass at most a keyword and a
 * type. None of these subclasses overrides the caching methods that GetMomentContent uses.
 */
package com.dallevex.nftv.wup.wupui;

import com.duowan.HUYA.GetNFTVHotSearch2025Req;
import com.duowan.HUYA.GetNFTVHotSearch2025Rsp;
import com.duowan.HUYA.GetNFTVSearchResultByTypeReq;
import com.duowan.HUYA.GetNFTVSearchResultByTypeRsp;
import com.duowan.HUYA.GetNFTVSearchSuggestionReq;
import com.duowan.HUYA.GetNFTVSearchSuggestionRsp;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;

import app.core.AppInfoHelper;

/**
 * 搜索请求wup，服务名称nftvui
 */
public abstract class SearchWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.NFTVUi {
    public SearchWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "nftvui";
    }

    /**
     *  nftvui.getNFTVHotSearch2025
     *  请求参数：GetNFTVHotSearch2025Req
     *  响应参数：GetNFTVHotSearch2025Rsp
     */
    public static class getHotSearch extends SearchWupFunction<GetNFTVHotSearch2025Req, GetNFTVHotSearch2025Rsp> {
        public getHotSearch() {
            super(new GetNFTVHotSearch2025Req());
            // Hot search takes no input from the caller, so the request carries only the user id.
            getRequest().tId = AppInfoHelper.getUserId();
        }

        @Override
        public GetNFTVHotSearch2025Rsp getRspProxy() {
            return new GetNFTVHotSearch2025Rsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVHotSearch2025";
        }
    }

    /**
     *  nftvui.getNFTVSearchSuggestion
     *  请求参数：GetNFTVSearchSuggestionReq
     *  响应参数：GetNFTVSearchSuggestionRsp
     */
    public static class getSearchSuggestion extends SearchWupFunction<GetNFTVSearchSuggestionReq, GetNFTVSearchSuggestionRsp> {
        public getSearchSuggestion(String sKeyword) {
            super(new GetNFTVSearchSuggestionReq());
            getRequest().tId = AppInfoHelper.getUserId();
            // The keyword is stored exactly as given, with no trimming or null check here, so an
            // empty string goes out unchanged.
            getRequest().sKeyword = sKeyword;
        }

        @Override
        public GetNFTVSearchSuggestionRsp getRspProxy() {
            return new GetNFTVSearchSuggestionRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchSuggestion";
        }
    }

    /**
     *  nftvui.getNFTVSearchResultByType
     *  请求参数：GetNFTVSearchResultByTypeReq
     *  响应参数：GetNFTVSearchResultByTypeRsp
     */
    public static class getResultByType extends SearchWupFunction<GetNFTVSearchResultByTypeReq, GetNFTVSearchResultByTypeRsp> {
        public getResultByType(String sKeyword, int iType) {
            super(new GetNFTVSearchResultByTypeReq());
            GetNFTVSearchResultByTypeReq request = getRequest();
            request.tId = AppInfoHelper.getUserId();
            request.sKeyword = sKeyword;
            // iType is passed through without any range check in this class.
            request.iType = iType;
        }

        @Override
        public GetNFTVSearchResultByTypeRsp getRspProxy() {
            return new GetNFTVSearchResultByTypeRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchResultByType";
        }
    }
}
