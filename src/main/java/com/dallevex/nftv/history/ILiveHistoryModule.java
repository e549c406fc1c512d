/*
 * Contract for the watch-history service: recording a presenter when a live-start notice arrives,
 * reading stored history with or without live status, and deleting one or all entries. Results
 * come back through the callbacks below. The int context argument is handed back in each response
 * so callers can match replies to requests.
 */
package com.dallevex.nftv.history;

import com.duowan.HUYA.BeginLiveNotice;
import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;
import com.dallevex.nftv.history.entity.DeleteWatchHistoryResponse;
import com.dallevex.nftv.history.entity.GetWatchHistoryResponse;
import com.dallevex.nftv.util.module.DataCallback;

import java.util.ArrayList;
import java.util.List;

public interface ILiveHistoryModule {

    /**
     * Receives the history list with its context and a success flag.
     */
    interface WatchHistoryCallback {
        void onWatchHistoryResult(GetWatchHistoryResponse response);
    }

    /**
     * Used for both single and full deletes.
     */
    interface IDeleteAllWatchHistoryResponse {
        void onResult(DeleteWatchHistoryResponse response);
    }

    /***
     * 添加开播通知的回调里面添加历史记录
     * @param notice
     */
    void addWatchHistory(BeginLiveNotice notice);

    /***
     * 获取观看的历史记录
     * @param context
     * @param callback
     */
    void getWatchHistory(int context, String limit, WatchHistoryCallback callback);

    /***
     * 获取历史列表
     * @return
     */
    List<WatchHistoryEntity> getWatchHistoryList();

    /***
     * 删除一个历史记录
     * @param context
     * @param presenterId
     * @param callback
     */
    void deleteWatchHistory(int context,int position, long presenterId, IDeleteAllWatchHistoryResponse callback);

    /***
     * 删除所有的历史记录
     * @param context
     * @param callback
     */
    void deleteAllWatchHistory(int context, IDeleteAllWatchHistoryResponse callback);

    /**
     * 获取本地的历史苏纪录列表
     * @param callback
     */
    void getLocalHistoryList(int limit, DataCallback<ArrayList<Long>> callback);
}
