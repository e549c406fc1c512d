/*
 * Declares the one call a history screen uses to ask for fallback content.
 */
package com.duowan.kiwitv.user.presenter;

public interface IHistoryPresenter {
    void getEmptyHistoryData();
}
