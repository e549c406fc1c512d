/*
 * Paging contract for one list: state checks, loading more, full refresh.
 */
package com.dallevex.nftv.ui.list;

public interface SingleListDataController {
    boolean hasMoreData();

    boolean isLoading();

    void loadMore();

    void refreshData();
}
