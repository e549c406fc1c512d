/*
 * Immutable result of a watch history fetch that holds the entity list, a success flag and an int
 * context value, all fixed at construction.
 */
package com.dallevex.nftv.history.entity;

import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;

import java.util.List;

public class GetWatchHistoryResponse {

    public final List<WatchHistoryEntity> data;
    public final boolean isSuccess;
    public final int context;

    public GetWatchHistoryResponse(int context, List<WatchHistoryEntity> data, boolean isSuccess) {
        this.context = context;
        this.data = data;
        this.isSuccess = isSuccess;
    }
}
