/*
 * Contract a history screen implements: show error, show recommendations, report visibility.
 */
package com.dallevex.nftv.user;

public interface HistoryPage {
    void showError();

    void showRecommend();

    boolean isVisibleToUser();
}
