/*
 * Contract for search requests and the search history. The request methods return nothing; in
 * SearchModule, their results arrive later as posted events. The history methods read, change,
 * persist and bind one keyword list.
 */
package com.dallevex.nftv.search.module;

import com.duowan.HUYA.NFTVHotSearchItem2025;
import com.duowan.ark.bind.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索相关的WUP请求及数据处理
 */
public interface ISearchModule {

    /**
     * Fetches hot search words. It takes no keyword and, unlike the other requests, no searchRef.
     */
    void getHotSearch();
    /**
     * 综合搜索
     */
    void getResultAll(String keyWord, String searchRef);

    /**
     * 特定类型搜索
     */
    void getResultByType(int mType, String keyWord, String searchRef);

    /**
     * 搜索关键词提示
     */
    void getSearchSuggestion(String keyWord, String searchRef);

    /**
     * 初始化搜索历史列表
     */
    void initHistoryResultList();

    /**
     * 添加当前搜索关键词到搜索历史
     */
    void addCurrentSearchKeyWordHistory();

    /**
     * 删除搜索历史
     */
    void deleteHistoryResult();

    /**
     * 是否有搜索记录
     */
    boolean isHaveHistoryResult();

    /**
     * 搜索历史绑定Binder成历史记录
     */
    <V> void bindHistoryResultList(V v, ViewBinder<V, ArrayList<NFTVHotSearchItem2025>> binder);

    /**
     * 解绑搜索历史
     */
    <V> void unBindHistoryResultList(V v);

    /**
     * 获取搜索记录
     */
    List<NFTVHotSearchItem2025> getHistoryResult();


    /**
     * 综合更多搜索wup
     */
    void requestMoreResultAll(String keyWord, byte[] attachInfo, String searchRef);
}
