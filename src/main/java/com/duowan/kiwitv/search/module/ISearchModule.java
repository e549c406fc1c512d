/*
 * Declares the search module's operations. These are asynchronous requests for hot search ranks,
 * keyword suggestions, full and paged results, videos and live lists by game id. It also declares
 * a search history that can be loaded, added to, cleared, read and bound to views.
 */
package com.duowan.kiwitv.search.module;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.module.AsyncCallBack;

import java.util.ArrayList;
import java.util.List;

public interface ISearchModule {
    void getHotSearchRank();

    void addHistoryResult(SearchRankWordInfo searchRankWordInfo);

    void deleteHistoryResult();

    List<SearchRankWordInfo> getHistoryResult();

    void getTabResult(String keyWord, String token);

    void getAllResult(String keyWord, String token);
    void getPartResult(int moduleType, String keyWord, int page, boolean isRefresh, String token);

    boolean isHaveHistoryResult();
    void initHistoryResultList();

    void getVideoPartResult(int type, boolean isRefresh, String keyWord, int page, String token);

    /**
     * The implementation hands the result to callBack when it is non-null and otherwise posts an
     * event.
     */
    void getTVLiveListByGameId(int podId, String key, int pageNo , AsyncCallBack<TVLiveListByIdRsp> callBack);

    <V> void bindHistoryResultList(V v, ViewBinder<V, ArrayList<SearchRankWordInfo>> viewBinder);

    <V> void unBindHistoryResultList(V v);

}
