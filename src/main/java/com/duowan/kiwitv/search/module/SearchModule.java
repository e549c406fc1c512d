/*
 * Runs the search screen's server requests and keeps its search history. Each request method
 * builds a SearchWupFunction request and executes it. On response or error it posts a result event
 * through ArkUtils.send that carries a success flag, values echoed from the caller, and a null
 * response on failure. getTVLiveListByGameId instead hands the result to a supplied callback when
 * one is given. History lives in one static property; initHistoryResultList loads it from
 * preferences, add and delete rewrite it and save it under "key_search_history", and views bind to
 * it through BindUtil.
 */
package com.duowan.kiwitv.search.module;

import com.duowan.HUYA.GetMobileMomentByKeywordReq;
import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetNFTVHotSearchRsp;
import com.duowan.HUYA.GetSearchSuggestionByKeywordRsp;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.wup.wupui.SearchWupFunction;
import com.duowan.kiwitv.event.IDataEvent;
import com.duowan.module.AsyncCallBack;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchModule extends AbsXService implements ISearchModule {
    /**
     * Sent as the deduplication argument of the hot search rank request.
     */
    public static final int RANK_DEDUPLICATION_ALL = 1;
    /**
     * History list, newest entry first; being static, every SearchModule instance reads and writes
     * the same list.
     */
    private static final DependencyProperty<ArrayList<SearchRankWordInfo>> SEARCH_HISTORY_RESULT = new DependencyProperty<>(new ArrayList<SearchRankWordInfo>());
    private static final String TAG = "SearchModule";
    /**
     * Cap on history entries, enforced in addHistoryResult.
     */
    private static final int HISTORY_MAX_SIZE = 10;

    @Override
    public void getHotSearchRank() {
        // On error a HotSearchEvent with a null response is posted, so receivers must treat null
        // as a failed request.
        new SearchWupFunction.getTVHotSearchRank(RANK_DEDUPLICATION_ALL) {
            @Override
            public void onResponse(GetNFTVHotSearchRsp getNFTVHotSearchRsp, boolean isCache) {
                super.onResponse(getNFTVHotSearchRsp, isCache);
                ArkUtils.send(new IDataEvent.HotSearchEvent(getNFTVHotSearchRsp));
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                ArkUtils.send(new IDataEvent.HotSearchEvent(null));
            }

        }.execute(CacheType.NetFirst);
    }

    @Override
    public void deleteHistoryResult() {
        // Swaps in a new empty list instead of clearing the old one, so a list fetched earlier
        // from getHistoryResult keeps its entries; the empty list is then saved to preferences.
        ArrayList<SearchRankWordInfo> result = new ArrayList<>();
        SEARCH_HISTORY_RESULT.set(result);
        PreferenceUtils.setHistoryResultList("key_search_history", SEARCH_HISTORY_RESULT.get());
    }

    @Override
    public void addHistoryResult(SearchRankWordInfo searchRankWordInfo) {
        // Builds the new list as the added entry followed by the older ones. Trimming runs before
        // duplicate removal: with ten entries a to j, adding e drops j and then the old e, giving
        // e,a,b,c,d,f,g,h,i (nine); adding a new k drops j and gives ten entries with k first.
        ArrayList<SearchRankWordInfo> searchRankWordInfos = new ArrayList<>();
        // At ten or more entries, removes the one at index 9, the tenth.
        if (SEARCH_HISTORY_RESULT.get().size() >= HISTORY_MAX_SIZE) {
            ListEx.remove(SEARCH_HISTORY_RESULT.get(), HISTORY_MAX_SIZE - 1);
        }
        Iterator<SearchRankWordInfo> iterator = ListEx.iterator(SEARCH_HISTORY_RESULT.get());
        while (iterator.hasNext()) {
            // Matches by keyword string alone, so an earlier entry with the same keyword is
            // dropped even if its other fields differ.
            if (iterator.next().keyword.equals(searchRankWordInfo.keyword)) {
                iterator.remove();
            }
        }

        ListEx.add(searchRankWordInfos, searchRankWordInfo);
        ListEx.addAll(searchRankWordInfos, SEARCH_HISTORY_RESULT.get());
        // Empties the old list object before replacing it, so a caller still holding it from
        // getHistoryResult sees it empty.
        ListEx.clear(SEARCH_HISTORY_RESULT.get());
        SEARCH_HISTORY_RESULT.set(searchRankWordInfos);
        PreferenceUtils.setHistoryResultList("key_search_history", SEARCH_HISTORY_RESULT.get());
    }

    /**
     * 按类型分页获取搜索结果
     */
    @Override
    public void getPartResult(int type, final String keyWord, final int page, final boolean isRefresh, final String certificate) {

        // Only keyWord, type and page go to the server; isRefresh and certificate are copied into
        // the SearchTogetherResult posted on either outcome, with rsp null on error.
        new SearchWupFunction.getMobilePageInfo(keyWord, type, page) {
            @Override
            public void onResponse(GetMobilePageInfoRsp getMobilePageInfoRsp, boolean isCache) {
                super.onResponse(getMobilePageInfoRsp, isCache);
                ArkUtils.send(new SearchTogetherResult(true, isRefresh, certificate, getMobilePageInfoRsp));
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                ArkUtils.send(new SearchTogetherResult(false, isRefresh, certificate, null));

            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getAllResult(final String keyWord, final String certificate) {

        // The keyword and certificate are copied into the SearchAllResult posted on both outcomes;
        // rsp is null on error.
        new SearchWupFunction.getMobileResultByKeyWord(keyWord) {
            @Override
            public void onResponse(GetMobileResultByKeywordRsp getMobileResultByKeywordRsp, boolean isCache) {
                super.onResponse(getMobileResultByKeywordRsp, isCache);
                ArkUtils.send(new SearchAllResult(true, certificate, getMobileResultByKeywordRsp, keyWord));
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                ArkUtils.send(new SearchAllResult(false, certificate, null, keyWord));
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * 关联搜索
     */
    @Override
    public void getTabResult(final String keyWord, final String certificate) {

        // Uses CacheFirst, where the other requests in this class use NetFirst or no cache type.
        new SearchWupFunction.getSearchSuggestionByKeyword(keyWord) {
            @Override
            public void onResponse(GetSearchSuggestionByKeywordRsp getSearchSuggestionByKeywordRsp, boolean isCache) {
                super.onResponse(getSearchSuggestionByKeywordRsp, isCache);
                ArkUtils.send(new AssociateDetail(true, keyWord, certificate, getSearchSuggestionByKeywordRsp));
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                ArkUtils.send(new AssociateDetail(false, keyWord, certificate, null));
            }

        }.execute(CacheType.CacheFirst);
    }

    @Override
    public boolean isHaveHistoryResult() {
        return SEARCH_HISTORY_RESULT.get().size() > 0;
    }

    @Override
    public List<SearchRankWordInfo> getHistoryResult() {
        // Returns the list object the property holds right now; addHistoryResult empties that
        // object and deleteHistoryResult replaces it, so callers should fetch it again after
        // either.
        return SEARCH_HISTORY_RESULT.get();
    }

    @Override
    public void initHistoryResultList() {
        // Refills the current list in place from preferences rather than calling set, so the
        // property keeps the same list object.
        ListEx.clear(SEARCH_HISTORY_RESULT.get());
        ListEx.addAll(SEARCH_HISTORY_RESULT.get(), PreferenceUtils.getHistoryResultList("key_search_history"));
    }

    /**
     * 获取视频列表数据
     *
     * @param keyWord  关键词
     * @param page     请求的页码
     */
    @Override
    public void getVideoPartResult(int type, final boolean isRefresh, String keyWord, int page, final String contentCertificate) {
        // Only the keyword and page number are set on the request; the posted SearchMomentResult
        // gets null as its token and contentCertificate as its certificate.
        GetMobileMomentByKeywordReq tMobileMomentKeyWordReq = new GetMobileMomentByKeywordReq();
        tMobileMomentKeyWordReq.setSKeyword(keyWord);
        tMobileMomentKeyWordReq.setIPageNumber(page);

        // execute() is called without a cache type, unlike the other requests in this class.
        new SearchWupFunction.getMobileMomentByKeyword(tMobileMomentKeyWordReq) {
            @Override
            public void onResponse(GetMobileMomentByKeywordRsp getMobileMomentByKeywordRsp, boolean isCache) {
                super.onResponse(getMobileMomentByKeywordRsp, isCache);
                KLog.info(TAG, "getVideoPartResult = " + getMobileMomentByKeywordRsp.toString());
                ArkUtils.send(new SearchDataCallBack.SearchMomentResult(isRefresh, getMobileMomentByKeywordRsp, true, null, contentCertificate));
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                ArkUtils.send(new SearchDataCallBack.SearchMomentResult(isRefresh, null, false, null, contentCertificate));
            }

        }.execute();
    }

    @Override
    public void getTVLiveListByGameId(final int requestGameId, final String tag, final int pageNo, final AsyncCallBack<TVLiveListByIdRsp> callBack) {
        new SearchWupFunction.getTVLiveListByGameId(requestGameId, tag, pageNo) {
            @Override
            public void onResponse(TVLiveListByIdRsp tvLiveListByIdRsp, boolean isCache) {
                super.onResponse(tvLiveListByIdRsp, isCache);
                // A non-null callBack receives the response directly and no event is posted;
                // otherwise a TVLiveListEvent carrying the request's game id, tag and page number
                // is posted.
                if (callBack != null) {
                    callBack.onResponse(tvLiveListByIdRsp, isCache);
                } else {
                    ArkUtils.send(new IDataEvent.TVLiveListEvent(requestGameId, tag, pageNo, true, tvLiveListByIdRsp));
                }
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                if (callBack != null) {
                    // The callback gets code 0 and the exception's text as the message.
                    callBack.onError(0,error.toString(), isCache);
                } else {
                    ArkUtils.send(new IDataEvent.TVLiveListEvent(requestGameId, tag, pageNo, false, null));
                }
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public <V> void bindHistoryResultList(V v, ViewBinder<V, ArrayList<SearchRankWordInfo>> viewBinder) {
        // Connects v and viewBinder to the shared history property through BindUtil;
        // unBindHistoryResultList removes the binding for the same v.
        BindUtil.bindingView(v,SEARCH_HISTORY_RESULT,viewBinder);
    }

    @Override
    public <V> void unBindHistoryResultList(V v) {
        BindUtil.unbinding(v,SEARCH_HISTORY_RESULT);
    }

    /**
     * Event posted by getPartResult; rsp is null whenever isSuccess is false.
     */
    public static class SearchTogetherResult {
        public boolean isSuccess;
        public String certificate;
        public boolean isRefresh;
        public GetMobilePageInfoRsp rsp;

        public SearchTogetherResult(boolean isSuccess, boolean isRefresh, String certificate, GetMobilePageInfoRsp rsp) {
            this.isSuccess = isSuccess;
            this.isRefresh = isRefresh;
            this.certificate = certificate;
            this.rsp = rsp;
        }
    }

    /**
     * Event posted by getTabResult; keyWord is the query that was sent, and associateKeyWordRsp is
     * null on failure.
     */
    public static class AssociateDetail {
        public boolean isSuccess;
        public String keyWord;
        public String certificate;
        public GetSearchSuggestionByKeywordRsp associateKeyWordRsp; //关联关键字的结果

        public AssociateDetail(boolean isSuccess, String keyWord, String certificate, GetSearchSuggestionByKeywordRsp associateKeyWordRsp) {
            this.isSuccess = isSuccess;
            this.keyWord = keyWord;
            this.certificate = certificate;
            this.associateKeyWordRsp = associateKeyWordRsp;
        }
    }

    /**
     * Event posted by getAllResult; rsp is null whenever isSuccess is false.
     */
    public static class SearchAllResult {

        public boolean isSuccess;
        public String certificate;
        public GetMobileResultByKeywordRsp rsp;
        public String keyWord;

        public SearchAllResult(boolean isSuccess, String certificate, GetMobileResultByKeywordRsp rsp, String keyWord) {
            this.isSuccess = isSuccess;
            this.certificate = certificate;
            this.rsp = rsp;
            this.keyWord = keyWord;
        }
    }

    public static class SearchEntrance {
    }

}
