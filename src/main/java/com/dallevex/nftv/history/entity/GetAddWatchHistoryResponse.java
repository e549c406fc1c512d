/*
 * Immutable holder that pairs a list of watch history entities with an int context value, both
 * fixed at construction.
 */
package com.dallevex.nftv.history.entity;

import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;

import java.util.List;

public class GetAddWatchHistoryResponse {

    public final List<WatchHistoryEntity> data;
    public final int context;

    public GetAddWatchHistoryResponse(int context, List<WatchHistoryEntity> data) {
        this.context = context;
        this.data = data;
    }
}
