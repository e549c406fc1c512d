/*
 * Fetches pages of the live list from the home module service and passes each result to the list
 * callback. queryNewData() works only after create() has looked the service up, and destroy()
 * clears it.
 */
package com.duowan.kiwitv.main.list.data;

import com.duowan.biz.nftvhome.INFTVHomeModule;
import com.duowan.kiwitv.main.list.IListDataProvider;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 直播列表 数据源
 */

public class LiveListDataProvider implements IListDataProvider {
    private INFTVHomeModule mHomeModule;

    @Override
    public void queryNewData(int requestIndex, IListDataProvider.ListDataFetchCallback listDataFetchCallback) {
        // Drops the module's message and echoes requestIndex back, so the caller can match the
        // result to its request.
        mHomeModule.getLiveListData(requestIndex, (success, msg, isEnd, homeCardInfoList) ->
                listDataFetchCallback.onListDataResult(success, requestIndex, isEnd, homeCardInfoList));
    }

    @Override
    public void create() {
        mHomeModule = ServiceCenter.getService(INFTVHomeModule.class);
    }

    @Override
    public void destroy() {
        mHomeModule = null;
    }
}
