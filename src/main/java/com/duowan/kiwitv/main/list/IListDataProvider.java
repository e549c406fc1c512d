/*
 * Contract for a paged list source: create and destroy bracket its use, and queryNewData answers
 * each page index through the callback.
 */
package com.duowan.kiwitv.main.list;

import com.duowan.HUYA.NFTVListTheme;

import java.util.List;

public interface IListDataProvider {

    void create();

    void destroy();

    void queryNewData(int index, ListDataFetchCallback callback);

    interface ListDataFetchCallback {
        void onListDataResult(boolean success,
                              int index,
                              boolean hasMore,
                              List<NFTVListTheme> listThemes);
    }
}
