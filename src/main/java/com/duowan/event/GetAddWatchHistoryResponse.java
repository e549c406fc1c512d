/*
 * Immutable holder that pairs a context value with a list of WatchHistoryEntity records, keeping
 * the given list reference as it is.
 */
package com.duowan.event;

import com.duowan.db.WatchHistoryEntity;

import java.util.List;

public class GetAddWatchHistoryResponse {
    public final int context;
    public final List<WatchHistoryEntity> data;

    public GetAddWatchHistoryResponse(int context, List<WatchHistoryEntity> data) {
        this.context = context;
        this.data = data;
    }
}
