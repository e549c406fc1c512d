/*
 * Declares the search operations a client can start, namely hot rankings, paged and full keyword
 * results, suggestions and moment results, plus a search history that can be loaded, added to,
 * cleared, queried and bound to a view.
 */
package com.duowan.search;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.bind.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索模块接口，对外提供接口
 *
 */
public interface ISearchModule {
    void getHotSearchRank(int type);

    void getHotSearchRank();

    void deleteHistoryResult();

    void addHistoryResult(SearchRankWordInfo history);

    /**
     * In the implementation, clearList is the refresh flag: it is not sent with the request but is
     * copied into the result event together with certificate.
     */
    void getPartResult(int type, String keywords, int pageNumber, boolean clearList, String certificate);

    void getAllResult(String keywords, String certificate);

    void getTabResult(String content, String certificate);

    boolean isHaveHistoryResult();

    List<SearchRankWordInfo> getHistoryResult();

    void initHistoryResultList();

    void getVideoPartResult(int type, boolean isRefresh, String keyword, int pageNumber, String contentCertificate);

    <V> void bindHistoryResultList(V boundObject, ViewBinder<V, ArrayList<SearchRankWordInfo>> binder);

    <V> void unBindHistoryResultList(V boundObject);

    void getMobileResultByKeyWord(String keyWord);
}
