/*
 * Exposes a history page's list, error and recommendation views, and its visibility.
 */
package com.duowan.kiwitv.user;

import android.support.v7.widget.RecyclerView;

public interface HistoryPage {
    RecyclerView getPageList();

    void showError();

    void showRecommend();

    boolean isVisibleToUser();
}
