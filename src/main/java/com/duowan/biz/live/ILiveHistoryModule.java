/*
 * Declares the watch-history operations a live-history service offers: reading saved presenter
 * uids or full entries, adding an entry from a live start notice, and deleting one or all entries.
 * Results come back through the nested callback interfaces.
 */
package com.duowan.biz.live;

import android.support.annotation.NonNull;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.base.utils.DataCallback;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.DeleteWatchHistoryResponse;
import com.duowan.event.GetWatchHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public interface ILiveHistoryModule {

    void getLocalHistoryList(final int count, @NonNull final DataCallback<ArrayList<Long>> callback);

    void getWatchHistory(final int startIndex, final String offset, final WatchHistoryCallback callback);

    List<WatchHistoryEntity> getWatchHistoryList();

    public interface WatchHistoryCallback{
        public void onWatchHistoryResult(GetWatchHistoryResponse result);
    }

    void addWatchHistory(final BeginLiveNotice notice);

    /**
     * deletePtr and position are carried back in the response so the caller can match the result
     * to its request.
     */
    void deleteWatchHistory(final int deletePtr, final int position, final long presenterId, IDeleteAllWatchHistoryResponse callback);
    void deleteAllWatchHistory(final int deletePtr, IDeleteAllWatchHistoryResponse callback);

    public interface IDeleteAllWatchHistoryResponse{
        public void onResult(DeleteWatchHistoryResponse result);
    }
}
