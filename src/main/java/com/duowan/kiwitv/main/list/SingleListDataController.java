/*
 * Paging contract for one list: position, loading state, refresh, load more and reset.
 */
package com.duowan.kiwitv.main.list;

public interface SingleListDataController {

    int getCurrentIndex();

    boolean isLoading();

    void refreshData();

    void loadMore();

    boolean hasMoreData();

    void resetData();
}
