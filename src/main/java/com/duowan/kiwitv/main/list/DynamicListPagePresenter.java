/*
 * Fetches one tab's home-page theme list page by page and hands it to the hosting fragment. Paging
 * state lives in a ListPresenterHandler created with this presenter as its listener: refresh,
 * reset and load-more are forwarded to the handler, which calls back into startRequest with a page
 * index. When a result arrives, it is dropped if its index no longer matches the handler's current
 * index. Otherwise the ad entries' view types are rewritten on a background thread, and then the
 * handler and the host are updated on the main thread.
 */
package com.duowan.kiwitv.main.list;

import com.duowan.HUYA.GetNFTVMainTabThemeRsp;
import com.duowan.HUYA.NFTVAdItem;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.kiwitv.base.BasePresenter;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.List;

/**
 * 动态首页内容请求Presenter 类
 */
public class DynamicListPagePresenter extends BasePresenter implements SingleListDataController, ListPresenterHandler.ListDataRequestListener  {
    private static final String TAG = "DynamicListPagePresenter";
    private final HomePageDynamicListFragment mHost;
    private final String mTabId;
    /**
     * Owns the paging state. It is built in the constructor with this presenter as its request
     * listener, so every public paging call goes through it.
     */
    private final ListPresenterHandler mHandler;

    public DynamicListPagePresenter(HomePageDynamicListFragment host, String tabId) {
        this.mHost = host;
        this.mTabId = tabId;
        this.mHandler = new ListPresenterHandler(this, tabId);
    }   

    @Override
    public synchronized void refreshData() {
        mHandler.refreshData();
    }

    @Override
    public void startRequest(int index) {
        queryNewData(index);
    }

    private void queryNewData(int index) {
        // The request carries the tab id, the page index and the ad module's device info, and runs
        // with CacheType.NetFirst.
        new NFTVUiWupFunction.getNFTVHomePageList(
            mTabId, index, ServiceCenter.getService(IAdModule.class).deviceInfo()) {
            @Override
            public void onResponse(GetNFTVMainTabThemeRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                KLog.info(TAG, "==>tabId is:%s, the data size:%s", mTabId, FP.size(rsp.vTheme));
                KLog.debug(TAG, "==>tabId is:%s, the data:%s" , mTabId, rsp.vTheme);
                // The server's iHasMore is read as a flag: only the value 1 means more pages
                // exist.
                onListDataResult(true, index, rsp.iHasMore == 1, rsp.vTheme);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.error(TAG, "==>tabId is:%s, happen error:%s", mTabId, error);
                // A failure reports hasMore as true with no data, so a failed page is not treated
                // as the end of the list.
                onListDataResult(false, index, true, null);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public synchronized void resetData() {
        mHandler.resetData();
    }

    @Override
    public int getCurrentIndex() {
        return mHandler.getCurrentIndex();
    }

    @Override
    public synchronized void loadMore() {
        mHandler.loadMore();
    }

    @Override
    public boolean hasMoreData() {
        return mHandler.hasMoreData();
    }

    @Override
    public boolean isLoading() {
        return mHandler.isLoading();
    }

    private void onListDataResult(boolean result, int index, boolean hasMore, List<NFTVListThemeV2> data) {
        // A response for a page that is no longer current, such as index 2 arriving after a reset
        // moved the current index back to 0, is discarded. The no-argument afterRequest is still
        // called so the handler sees the request as finished.
        if (getCurrentIndex() != index) {
            mHandler.afterRequest();
            return;
        }
        if (!result) {
            mHandler.afterRequest();
            mHost.onLoadError(index);
        } else {
            // buildData changes the theme objects in place, so it must finish before refreshUI
            // passes the same list to the host; nesting runOnMainThread inside the async block
            // enforces that order.
            KHandlerThread.runAsync(()->{
                AdHelper.clearAdLandingQueryCache();
                buildData(data);
                KHandlerThread.runOnMainThread(()->{
                    mHandler.afterRequest(index, hasMore);
                    mHost.refreshUI(data, index == 0);
                });
            });
        }
    }

    /**
     * Rewrites view types in place for ad entries only. Entries the ad module does not recognize,
     * or whose extra payload fails to parse, keep the view types the server sent.
     */
    private void buildData(List<NFTVListThemeV2> data) {
        if (FP.empty(data)) {
            return;
        }
        for (NFTVListThemeV2 item : data) {
            if (FP.empty(item.vItem)) {
                continue;
            }
            for (NFTVListItem subItem : item.vItem) {
                if (!ServiceCenter.getService(IAdModule.class).checkIsAdData(subItem)) {
                    continue;
                }
                NFTVAdItem adItem = WupHelper.parseJce(subItem.tExtra.vData, new NFTVAdItem());
                if (adItem == null) {
                    continue;
                }
                // map the ad type to the view type used for rendering
                if (adItem.iType == 5) {
                    if (ServiceCenter.getService(IAdModule.class).isVideoType(adItem)) {
                        // Only iType 5 sets the enclosing theme's main view type as well as the
                        // item's. Types 6 and 4 change only the item, and any other ad type leaves
                        // both unchanged.
                        item.iMainViewType = 43;
                        subItem.iViewType  = 43;
                    } else {
                        item.iMainViewType = 42;
                        subItem.iViewType  = 42;
                    }
                } else if (adItem.iType == 6) {
                    subItem.iViewType  = 41;
                } else if (adItem.iType == 4) {
                    subItem.iViewType = 11;
                }
            }
        }           
    }
}
