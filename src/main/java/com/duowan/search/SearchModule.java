/*
 * Serves search requests by wrapping each remote call in an anonymous request-function subclass
 * whose response and error callbacks post a result event through ArkUtils.send, so callers receive
 * results as events rather than return values. Hot rankings, paged category results, whole-keyword
 * results, suggestions and moment results all follow this pattern. Search history lives in one
 * static bindable property capped at ten entries, newest first, and is mirrored to preferences
 * under one key. initHistoryResultList loads it from that key, and add and delete write it back.
 */
package com.duowan.search;

import com.duowan.HUYA.GetMobileHotSearchRankRsp;
import com.duowan.HUYA.GetMobileMomentByKeywordReq;
import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetSearchSuggestionByKeywordRsp;
import com.duowan.HUYA.GetTVHotSearchRankRsp;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.biz.wup.wupui.SearchWupFunction;
import com.duowan.util.BindUtil;
import com.dallevex.oak.componentkit.service.AbsXService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchModule extends AbsXService implements ISearchModule {
    private static final String TAG = "SearchModule";

    public static final int RANK_TYPE_HOT_WORD = 0; // 热词
    public static final int RANK_TYPE_ANCHOR = 1; // 主播
    public static final int RANK_TYPE_GAME = 2; // 游戏

    public static final int RANK_DEDUPLICATION_ALL = 1; // 需要去重
    public static final int RANK_DEDUPLICATION_NO = 0; // 不需要去重

    public static final int RANK_TYPE_HISTORY = 4; // 历史记录

    /**
     * Static, so every SearchModule instance shares one history list; it starts empty, and bind
     * and unbind attach views to this property.
     */
    private static final DependencyProperty<ArrayList<SearchRankWordInfo>> SEARCH_HISTORY_RESULET =
            new DependencyProperty<>(new ArrayList<SearchRankWordInfo>());
    private static final int HISTORY_MAX_SIZE = 10;

    public SearchModule() {
        super();
    }

    @Override
    public void getMobileResultByKeyWord(String keyWord) {
    }

    @Override
    public void getHotSearchRank(final int rankType) {
        // Runs with CacheType.NetFirst, and rankType is captured so both callbacks can tag their
        // event with it.
        new MobileUiWupFunction.getMobileHotSearchRank(rankType) {
            @Override
            public void onResponse(GetMobileHotSearchRankRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                KLog.debug(TAG, "TestResp, end rankType=%d", rankType);
                // A missing response or word list posts a failed NewHotKeyWordsEvent with an empty
                // list whatever rankType was asked for, so anchor and game requests also report
                // this case through the hot-word event type.
                if (rsp == null || rsp.vWords == null) {
                    ArkUtils.send(new IDataModule.NewHotKeyWordsEvent(false, new ArrayList<SearchRankWordInfo>(0), rankType));
                    return;
                }
                // The success event type depends on rankType; for example RANK_TYPE_GAME (2) posts
                // HotGameEvent, while any other value, such as RANK_TYPE_HISTORY (4), matches no
                // case and posts nothing.
                switch (rankType) {
                    case RANK_TYPE_ANCHOR:
                        ArkUtils.send(new IDataModule.HotArchorEvent(true, rsp.vWords, rankType));
                        break;
                    case RANK_TYPE_GAME:
                        ArkUtils.send(new IDataModule.HotGameEvent(true, rsp.vWords, rankType));
                        break;
                    case RANK_TYPE_HOT_WORD:
                        ArkUtils.send(new IDataModule.NewHotKeyWordsEvent(true, rsp.vWords, rankType));
                        break;
                }
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                // Errors also report through NewHotKeyWordsEvent for every rankType, with an empty
                // list.
                ArkUtils.send(new IDataModule.NewHotKeyWordsEvent(false, new ArrayList<SearchRankWordInfo>(0), rankType));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getHotSearchRank() {
        // Requests the TV ranking with RANK_TYPE_ANCHOR and posts the all, game and presenter rank
        // lists together in one HotSearchEvent.
        new SearchWupFunction.getTVHotSearchRank(RANK_TYPE_ANCHOR) {
            @Override
            public void onResponse(GetTVHotSearchRankRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                KLog.debug(TAG, "TestResp, end rankType=" + rsp.vAllRank.size());
                KLog.debug(TAG, "TestResp, end rankType=" + rsp.vGameRank.size());
                KLog.debug(TAG, "TestResp, end rankType=" + rsp.vPresenterRank.size());
                ArkUtils.send(new IDataModule.HotSearchEvent(true, rsp.vAllRank, rsp.vGameRank, rsp.vPresenterRank));
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                // The error event carries null for all three lists while its flag is still true,
                // so the lists, not the flag, show whether data arrived.
                ArkUtils.send(new IDataModule.HotSearchEvent(true, null, null, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void deleteHistoryResult() {
        // Swaps in a fresh empty list, then writes it to the same preference key, so a later
        // initHistoryResultList also loads nothing.
        ArrayList<SearchRankWordInfo> temp = new ArrayList<>();
        SEARCH_HISTORY_RESULET.set(temp);
        PreferenceUtils.setHistoryResultList("key_search_history", SEARCH_HISTORY_RESULET.get());
    }

    @Override
    public void addHistoryResult(SearchRankWordInfo searchout) {
        ArrayList<SearchRankWordInfo> newHistoryResult = new ArrayList<>();
        // Drops the oldest entries until there is room for the new one, so the list never holds
        // more than ten entries.
        while (SEARCH_HISTORY_RESULET.get().size() >= HISTORY_MAX_SIZE) {
            // Index size - 1 holds the oldest entry because new searches are placed at index 0
            // further down.
            SEARCH_HISTORY_RESULET.get().remove(SEARCH_HISTORY_RESULET.get().size() - 1);
        }

        // Entries with the new keyword are removed so it appears once, at the top; equals is
        // called on each stored keyword, so stored entries need a non-null keyword. Example: ten
        // entries that already contain the keyword trim to nine, lose the duplicate to reach
        // eight, and end at nine after the new entry is prepended.
        Iterator<SearchRankWordInfo> iterator = SEARCH_HISTORY_RESULET.get().iterator();
        while (iterator.hasNext()) {
            SearchRankWordInfo searche = iterator.next();
            if (searche.keyword.equals(searchout.keyword)) {
                iterator.remove();
            }
        }

        // The new entry goes first and the remaining history follows in its existing order, which
        // keeps the list newest first.
        newHistoryResult.add(searchout);
        newHistoryResult.addAll(SEARCH_HISTORY_RESULET.get());
        SEARCH_HISTORY_RESULET.get().clear();
        SEARCH_HISTORY_RESULET.set(newHistoryResult);
        // Persists under the same key that initHistoryResultList and deleteHistoryResult use.
        PreferenceUtils.setHistoryResultList("key_search_history", SEARCH_HISTORY_RESULET.get());
    }

    @Override
    public void getPartResult(final int type, String keyword, int pageNumber, final boolean isRefresh, final String certificate) {

        // Only keyword, type and pageNumber are sent; isRefresh and certificate are copied into
        // the SearchTogetherResult posted on success or error, with a null rsp on error.
        new GameLiveWupFunction.getMobilePageInfo(keyword, type, pageNumber) {
            @Override
            public void onResponse(GetMobilePageInfoRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                ArkUtils.send(new SearchTogetherResult(true, isRefresh, certificate, rsp));
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                ArkUtils.send(new SearchTogetherResult(false, isRefresh, certificate, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getAllResult(String content, final String certificate) {

        // Posts a SearchAllResult carrying certificate unchanged; on error isSuccess is false and
        // rsp is null.
        new GameLiveWupFunction.getMobileResultByKeyWord(content) {
            @Override
            public void onResponse(GetMobileResultByKeywordRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                ArkUtils.send(new SearchAllResult(true, certificate, rsp));
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                ArkUtils.send(new SearchAllResult(false, certificate, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getTabResult(final String keyWord, final String certificate) {

        // Unlike the other searches, this one runs with CacheType.CacheFirst, and its event
        // returns the queried keyword along with the certificate.
        new SearchWupFunction.getSearchSuggestionByKeyword(keyWord) {

            @Override
            public void onResponse(GetSearchSuggestionByKeywordRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                ArkUtils.send(new AssociateDetail(true, keyWord, certificate, (rsp)));
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                ArkUtils.send(new AssociateDetail(false, keyWord, certificate, null));
            }
        }.execute(CacheType.CacheFirst);
    }

    @Override
    public boolean isHaveHistoryResult() {
        // True once at least one entry is in the shared list, whether it was loaded from
        // preferences or added.
        return SEARCH_HISTORY_RESULET.get().size() > 0;
    }

    @Override
    public List<SearchRankWordInfo> getHistoryResult() {
        return SEARCH_HISTORY_RESULET.get();
    }

    @Override
    public void initHistoryResultList() {
        // Clears and refills the current list in place instead of calling set; the loaded list
        // goes straight to addAll, so it must not be null.
        SEARCH_HISTORY_RESULET.get().clear();
        List<SearchRankWordInfo> searchRankWordInfos = PreferenceUtils.getHistoryResultList("key_search_history");
        SEARCH_HISTORY_RESULET.get().addAll(searchRankWordInfos);
    }

    @Override
    public void getVideoPartResult(int type, final boolean isRefresh, String keyword, int pageNumber, final String contentCertificate) {
        // Only the keyword and page number are set on the request, which executes without a cache
        // type argument.
        GetMobileMomentByKeywordReq req = new GetMobileMomentByKeywordReq();
        req.setSKeyword(keyword);
        req.setIPageNumber(pageNumber);
        new MobileUiWupFunction.getMobileMomentByKeyword(req) {
            @Override
            public void onResponse(GetMobileMomentByKeywordRsp rsp, boolean isFromCache) {
                super.onResponse(rsp, isFromCache);
                KLog.info(TAG, "getVideoPartResult = " + rsp.toString());
                // The token passed to SearchMomentResult is null in both callbacks here; success
                // carries rsp, while error carries null and a false flag.
                ArkUtils.send(new SearchDataCallBack.SearchMomentResult(isRefresh, rsp, true, null, contentCertificate));
            }

            @Override
            public void onError(DataException error, boolean isFromCache) {
                super.onError(error, isFromCache);
                ArkUtils.send(new SearchDataCallBack.SearchMomentResult(isRefresh, null, false, null, contentCertificate));
            }
        }.execute();
    }

    @Override
    public <V> void bindHistoryResultList(V boundObject, ViewBinder<V, ArrayList<SearchRankWordInfo>> binder) {
        // Attaches the binder for boundObject to the shared history property;
        // unBindHistoryResultList with the same object detaches it.
        BindUtil.bindingView(boundObject, SEARCH_HISTORY_RESULET, binder);
    }

    @Override
    public <V> void unBindHistoryResultList(V boundObject) {
        BindUtil.unbinding(boundObject, SEARCH_HISTORY_RESULET);
    }

    /**
     * Posted by getPartResult; rsp is null whenever isSuccess is false.
     */
    static public class SearchTogetherResult {
        public boolean isSuccess;
        public boolean isRefresh;
        public String certificate;
        public GetMobilePageInfoRsp rsp;

        public SearchTogetherResult(boolean isSuccess, boolean isRefresh, String certificate, GetMobilePageInfoRsp rsp) {
            this.isSuccess = isSuccess;
            this.isRefresh = isRefresh;
            this.certificate = certificate;
            this.rsp = rsp;
        }
    }

    /**
     * Posted by getAllResult; rsp is null whenever isSuccess is false.
     */
    static public class SearchAllResult {
        public boolean isSuccess;
        public String certificate;
        public GetMobileResultByKeywordRsp rsp;

        public SearchAllResult(boolean isSuccess, String certificate, GetMobileResultByKeywordRsp rsp) {
            this.isSuccess = isSuccess;
            this.certificate = certificate;
            this.rsp = rsp;
        }

    }

    /**
     * Posted by getTabResult; keyWord is the text that was queried, and associateKeyWordRsp is
     * null on error.
     */
    static public class AssociateDetail {
        public AssociateDetail(boolean isSuccess, String keyWord, String certificate, GetSearchSuggestionByKeywordRsp associateKeyWordRsp) {
            this.isSuccess = isSuccess;
            this.keyWord = keyWord;
            this.certificate = certificate;
            this.associateKeyWordRsp = associateKeyWordRsp;
        }

        public boolean isSuccess;
        public GetSearchSuggestionByKeywordRsp associateKeyWordRsp;
        public String keyWord;
        public String certificate;
    }

    static public class SearchEntrance {
    }
}
