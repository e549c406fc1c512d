/*
 * Fetches pages of video data from the home module service and passes each result to the list
 * callback. queryNewData() works only after create() has looked the service up, and destroy()
 * clears it.
 */
package com.duowan.kiwitv.main.list.data;

import com.duowan.biz.nftvhome.INFTVHomeModule;
import com.duowan.kiwitv.main.list.IListDataProvider;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoListDataProvider implements IListDataProvider {
    private INFTVHomeModule mHomeModule;

    @Override
    public void queryNewData(int requestIndex, IListDataProvider.ListDataFetchCallback listDataFetchCallback) {
        // Drops the module's message and echoes requestIndex back to the caller with the page.
        mHomeModule.getVideoData(requestIndex, (success, msg, isEnd, homeCardInfoList) ->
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
