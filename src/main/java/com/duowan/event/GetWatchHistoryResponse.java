/*
 * Immutable holder for a context value, a list of WatchHistoryEntity records and a success flag;
 * the list reference is stored as given.
 */
package com.duowan.event;

import com.duowan.db.WatchHistoryEntity;

import java.util.List;

public class GetWatchHistoryResponse {
    public final int context;
    public final List<WatchHistoryEntity> data;
    public final boolean isSuccess;

    public GetWatchHistoryResponse(int context, List<WatchHistoryEntity> data, boolean isSuccess) {
        this.context = context;
        this.data = data;
        this.isSuccess = isSuccess;
    }
}
