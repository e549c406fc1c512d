/*
 * Runs search requests and keeps the search history. Each request starts a WUP call and, on
 * response or error, posts an event through ArkUtils.send carrying the keyword, the searchRef as
 * certificate, and the response or null. Result requests record searchRef as currentCertificate
 * first. A successful reply then sets currentKeyword only if its certificate is still the newest,
 * so a slow earlier reply cannot overwrite it. addCurrentSearchKeyWordHistory later puts that
 * keyword at the top of the static SEARCH_HISTORY_RESULT list, which is saved to preferences and
 * can be bound to views.
 */
package com.dallevex.nftv.search.module;

import com.duowan.HUYA.GetNFTVHotSearch2025Rsp;
import com.duowan.HUYA.GetNFTVSearchResultAll2025MoreRsp;
import com.duowan.HUYA.GetNFTVSearchResultAll2025Rsp;
import com.duowan.HUYA.GetNFTVSearchResultByTypeRsp;
import com.duowan.HUYA.GetNFTVSearchSuggestionRsp;
import com.duowan.HUYA.NFTVHotSearchItem2025;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.event.IDataEvent;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.nftv.wup.wupui.SearchWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.BindingHelper;
import app.core.ListSafeOps;

/**
 * 搜索服务
 */


public class SearchModule extends AbsXService implements ISearchModule {
    /**
     * Static, so every SearchModule instance shares one history. initHistoryResultList empties and
     * refills the held list in place, while addCurrentSearchKeyWordHistory and deleteHistoryResult
     * replace it with a new list.
     */
    public static final DependencyProperty<ArrayList<NFTVHotSearchItem2025>> SEARCH_HISTORY_RESULT = new DependencyProperty<>(
            new ArrayList<NFTVHotSearchItem2025>());
    /**
     * Enforced before a new keyword is added, so the stored list ends up with at most ten entries.
     */
    public static final int HISTORY_MAX_SIZE = 10;//最大显示十条记录
    public static final String TAG = "SearchModule";

    /**
     * Holds the searchRef of the newest result request. A reply whose searchRef differs from it no
     * longer changes currentKeyword.
     */
    public String currentCertificate = null;
    public String currentKeyword = null;//最近一次请求对应的关键字
    /**
     * Keyword last written to history. When it equals currentKeyword, an add is skipped;
     * deleteHistoryResult sets it to null so the same keyword can be added again.
     */
    public String currentHistoryKeyword = null;//历史记录中当前请求的


    public SearchModule() {
    }

    public final void setCertificate(String certificate) {
        currentCertificate = certificate;
    }

    /**
     * 维护一个常驻的关键字最近一次请求，只对应于当前最近一次的请求。类似于联想关键字要做一个缓存,最新的请求刷新关键字。
     * 通过请求标识的方式来和相应的关键字保持一致,避免并发的时候,异步回调的关键字和请求时的关键字不是同一个的问题，
     * 否则下面绑定到历史搜索会出现缓存数据问题
     */

    public final void setKeywordIfCertificateMatches(String keyword , String certificate) {
        // certificate must not be null, or this call throws; a null currentCertificate just never
        // matches. Example: requests with refs A then B leave currentCertificate at B, so A's late
        // reply leaves currentKeyword unchanged while B's reply writes its keyword.
        if (certificate.equals(currentCertificate)) {
            currentKeyword = keyword;
        }
    }

    /**
     * Static wrapper the anonymous request callbacks call with SearchModule.this.
     */
    public static void updateKeywordIfCertificateMatches(SearchModule module, String keyword, String certificate) {
        module.setKeywordIfCertificateMatches(keyword, certificate);
    }

    /**
     * Event posted by getResultByType. rsp is null when the request failed, and certificate holds
     * the request's searchRef.
     */
    public static class SearchResultByTypeEvent {
        public final String keyWord;
        public final String certificate;
        public final int type;

        public final GetNFTVSearchResultByTypeRsp rsp;

        public SearchResultByTypeEvent(String keyWord,int type, String certificate, GetNFTVSearchResultByTypeRsp rsp) {
            this.keyWord = keyWord;
            this.type = type;
            this.certificate = certificate;
            this.rsp = rsp;
        }

    }


    @Override
    public void getHotSearch() {
        // Posts HotSearchEvent with the response, or with null on error, so a listener gets an
        // event either way.
        new SearchWupFunction.getHotSearch() {
            @Override
            public void onResponse(GetNFTVHotSearch2025Rsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                ArkUtils.send(new IDataEvent.HotSearchEvent(rsp));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new IDataEvent.HotSearchEvent(null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getResultAll(String keyWord, String searchRef) {

        // Recorded before the call is made, so any reply to an older request fails the certificate
        // check.
        setCertificate(searchRef);
        new NFTVUiWupFunction.GetNFTVSearchResultAll2025(keyWord) {
            @Override
            public void onResponse(GetNFTVSearchResultAll2025Rsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The event is sent before currentKeyword changes. On error only the event is
                // sent, and the keyword stays as it was.
                ArkUtils.send(new SearchResultAllEvent(searchRef, response, keyWord));
                updateKeywordIfCertificateMatches(SearchModule.this, keyWord, searchRef);
            }


            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new SearchResultAllEvent(searchRef, null, keyWord));
            }
        }.execute(CacheType.NetFirst);

    }


    @Override
    public void getResultByType(int mType, String keyWord, String searchRef) {
        setCertificate(searchRef);

        new SearchWupFunction.getResultByType(keyWord, mType) {
            @Override
            public void onResponse(GetNFTVSearchResultByTypeRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                // Same order as getResultAll: the event first, then the certificate-checked
                // keyword update.
                ArkUtils.send(new SearchResultByTypeEvent(keyWord, mType, searchRef, rsp));
                updateKeywordIfCertificateMatches(SearchModule.this, keyWord, searchRef);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new SearchResultByTypeEvent(keyWord, mType, searchRef, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getSearchSuggestion(String keyWord, String searchRef) {
        // Unlike the result requests, this neither records a certificate nor updates
        // currentKeyword, so suggestions never reach the history. The success flag marks failure,
        // and rsp is null then. The cache is read first.
        new SearchWupFunction.getSearchSuggestion(keyWord) {
            @Override
            public void onResponse(GetNFTVSearchSuggestionRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                ArkUtils.send(new SearchSuggestionEvent(true, keyWord, searchRef, rsp));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new SearchSuggestionEvent(false, keyWord, searchRef, null));
            }
        }.execute(CacheType.CacheFirst);
    }


    /**
     * 初始化数据
     */
    @Override
    public void initHistoryResultList() {
        // Emptied and refilled in place, so the property keeps the same list object. Any history
        // held in memory is replaced by what preferences hold.
        ListSafeOps.clear(SEARCH_HISTORY_RESULT.get());


        ListSafeOps.addAll(SEARCH_HISTORY_RESULT.get(), PreferenceUtils.getHistoryResultList("key_search_history_new"));
    }

    /**
     * 添加搜索历史
     *
     */
    @Override
    public void addCurrentSearchKeyWordHistory() {
        //输入框的关键字和当前历史的关键字相同
        if (FP.eq(currentKeyword, currentHistoryKeyword))
            return;
        // Past the check, the keyword differs from the one last saved, so it is remembered now to
        // skip a repeat add.
        currentHistoryKeyword = currentKeyword;
        NFTVHotSearchItem2025 historyResult = new NFTVHotSearchItem2025();
        historyResult.sKeyword = currentHistoryKeyword;
        ArrayList<NFTVHotSearchItem2025> tempList = new ArrayList<>();

        // Drops the oldest entries until there is room for the new one, so the list never holds
        // more than HISTORY_MAX_SIZE entries.
        while (SEARCH_HISTORY_RESULT.get().size() >= HISTORY_MAX_SIZE) {
            // Example: ten stored entries become nine here, and the prepend below brings the list
            // back to ten.
            ListSafeOps.remove(SEARCH_HISTORY_RESULT.get(), SEARCH_HISTORY_RESULT.get().size() - 1);
        }
        //去重
        Iterator<NFTVHotSearchItem2025> sListIterator = ListSafeOps.iterator(SEARCH_HISTORY_RESULT.get());
        while (sListIterator.hasNext()) {
            NFTVHotSearchItem2025 hotHistoryItem = sListIterator.next();
            // An older copy of the same keyword is removed so it appears once, at the top.
            // Example: history [b, a, c] with new keyword a becomes [b, c], then [a, b, c] after
            // the prepend.
            if (hotHistoryItem.sKeyword.equals(historyResult.sKeyword)) {
                sListIterator.remove();
            }
        }
        //最新的记录添加到顶部
        ListSafeOps.add(tempList, historyResult);
        // tempList is a new list with the new keyword first and the old entries after it in their
        // order.
        ListSafeOps.addAll(tempList, SEARCH_HISTORY_RESULT.get());

        // The old list is emptied before the new one is set, so anything still holding the
        // previous list sees it empty.
        ListSafeOps.clear(SEARCH_HISTORY_RESULT.get());

        SEARCH_HISTORY_RESULT.set(tempList);

        //数据保存到preference中
        PreferenceUtils.setHistoryResultList("key_search_history_new", SEARCH_HISTORY_RESULT.get());
    }

    /**
     * Event for getResultAll; rsp is null on error.
     */
    public static class SearchResultAllEvent {
        public String keyWord;
        public String certificate;
        public GetNFTVSearchResultAll2025Rsp rsp;

        public SearchResultAllEvent(String certificate, GetNFTVSearchResultAll2025Rsp rsp, String keyWord) {
            this.keyWord = keyWord;
            this.rsp = rsp;
            this.certificate = certificate;
        }
    }

    /**
     * Event for requestMoreResultAll, shaped like SearchResultAllEvent; rsp is null on error.
     */
    public static class SearchResultAllMoreEvent {
        public String keyWord;
        public String certificate;
        public GetNFTVSearchResultAll2025MoreRsp rsp;

        public SearchResultAllMoreEvent(String certificate, GetNFTVSearchResultAll2025MoreRsp rsp, String keyWord) {
            this.keyWord = keyWord;
            this.rsp = rsp;
            this.certificate = certificate;
        }
    }

    /**
     * Event for getSearchSuggestion; on error success is false and rsp is null.
     */
    public static class SearchSuggestionEvent {
        public String keyWord;
        public String certificate;
        public boolean success;
        public GetNFTVSearchSuggestionRsp rsp;

        public SearchSuggestionEvent(boolean success, String keyWord, String certificate, GetNFTVSearchSuggestionRsp rsp) {
            this.success = success;
            this.keyWord = keyWord;
            this.certificate = certificate;
            this.rsp = rsp;
        }
    }

    @Override
    public boolean isHaveHistoryResult() {
        // Checks the list held in memory, not the preferences.
        return SEARCH_HISTORY_RESULT.get().size() > 0;
    }

    @Override
    public <V> void bindHistoryResultList(V v, ViewBinder<V, ArrayList<NFTVHotSearchItem2025>> binder) {
        // Binds through BindingHelper on the static property; pair it with unBindHistoryResultList
        // using the same v.
        BindingHelper.bindingView(v, SEARCH_HISTORY_RESULT, binder);
    }

    @Override
    public <V> void unBindHistoryResultList(V v) {
        BindingHelper.unbinding(v, SEARCH_HISTORY_RESULT);
    }

    @Override
    public void deleteHistoryResult() {
        // Reset so the next add is not skipped, even when its keyword equals the one last saved.
        currentHistoryKeyword = null;
        ArrayList<NFTVHotSearchItem2025> tempList = new ArrayList<>();
        // Sets a new empty list instead of clearing the old one, so a list returned earlier by
        // getHistoryResult keeps its entries.
        SEARCH_HISTORY_RESULT.set(tempList);
        //数据保存到preference中
        PreferenceUtils.setHistoryResultList("key_search_history_new", SEARCH_HISTORY_RESULT.get());
    }

    @Override
    public List<NFTVHotSearchItem2025> getHistoryResult() {
        // Returns the list the property holds now; after the next add or delete, the property
        // holds a different list object.
        return SEARCH_HISTORY_RESULT.get();
    }


    @Override
    public void requestMoreResultAll(String keyWord, byte[] attachInfo, String searchRef) {
        // Records the certificate as getResultAll does, so a later page request also supersedes a
        // pending earlier reply for keyword updates.
        setCertificate(searchRef);
        new NFTVUiWupFunction.GetNFTVSearchResultAll2025More(keyWord,attachInfo){
            @Override
            public void onResponse(GetNFTVSearchResultAll2025MoreRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArkUtils.send(new SearchResultAllMoreEvent(searchRef, response, keyWord));
                updateKeywordIfCertificateMatches(SearchModule.this, keyWord, searchRef);
            }


            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new SearchResultAllMoreEvent(searchRef, null, keyWord));
            }
        }.execute(CacheType.NetFirst);
    }

    /** Sent when a search result card is clicked, to mark that the search led somewhere. */
    static public class SearchEntrance {
    }
}
