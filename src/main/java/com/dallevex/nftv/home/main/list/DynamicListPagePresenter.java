/*
 * Loads and pages the themed sections of one home list tab and hands them to the host fragment.
 * ListPresenterHandler drives paging and calls back startRequest(index), and queryNewData then
 * sends either a recommend-page request or a sub-tab list request. Every result goes through
 * onListDataResult, which drops stale pages, rewrites ad view types on a background thread and
 * then updates the host on the main thread. mRequestContext carries the server paging context from
 * one response to the next request. mFunction holds the in-flight sub-tab request so that
 * updateSubId can cancel it.
 */
package com.dallevex.nftv.home.main.list;

import com.duowan.HUYA.GetNFTVHomePageRsp;
import com.duowan.HUYA.GetNFTVMainTabThemeReq;
import com.duowan.HUYA.GetNFTVMainTabThemeRsp;
import com.duowan.HUYA.NFTVAdItem;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListItemExtra;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.base.BasePresenter;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.list.ListPresenterHandler;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.List;

public class DynamicListPagePresenter extends BasePresenter implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {


    private static final String TAG = "DynamicListPagePresenter";

    private final HomePageDynamicListFragment mHost;
    /**
     * Unlike mTabId, these can change after construction. updateSubId replaces mTabSubId, and
     * checkIsCurrentRequest compares it against each response's request.
     */
    private String mTabId;
    private String mTabSubId;

    private final ListPresenterHandler mHandler;
    /**
     * It is cleared when page 0 is requested and replaced by each accepted response's sContext.
     */
    private String mRequestContext = null;//用于下次请求
    /**
     * It is only set for non-recommend requests and is cleared once a response or error for the
     * current sub tab arrives.
     */
    private NFTVUiWupFunction.GetNFTVHomePageList mFunction = null;

    public DynamicListPagePresenter(HomePageDynamicListFragment host, String tabId, String tabSubId) {
        mHost = host;
        mTabId = tabId;
        mTabSubId = tabSubId;
        // The handler gets this presenter as its listener, so its paging calls come back through
        // startRequest.
        mHandler = new ListPresenterHandler(this, tabId);
    }

    /**
     * afterRequest releases the handler's loading state before the cancel. A response that still
     * arrives for the old sub tab is then dropped by checkIsCurrentRequest.
     */
    public void updateSubId(String subId) {
        mTabSubId = subId;
        mHandler.afterRequest();
        if (mFunction != null) {
            mFunction.cancel();
        }
        KLog.info(TAG, "updateSubId:%s", subId);
    }

    @Override
    public synchronized void refreshData() {
        mHandler.refreshData();
    }

    @Override
    public void startRequest(int index) {
        queryNewData(index);
    }

    private void queryNewData(final int index) {
        // Index 0 is a fresh first page, so the old paging context must not be sent.
        if (index == 0) {
            mRequestContext = null;
        }

        // The branch is chosen on every request from the tab module's current tab, not from
        // mTabId.
        boolean isRecommend = ServiceCenter.getService(ITabModule.class).currentTabIsRecommend();
        if (isRecommend) {
            requestNewRecommendFragment(index);
        } else {
            mFunction = new NFTVUiWupFunction.GetNFTVHomePageList(mTabId, mTabSubId, index, ServiceCenter.getService(IAdModule.class).deviceInfo(), mRequestContext){
                @Override
                public void onResponse(GetNFTVMainTabThemeRsp response, boolean mt) {
                    super.onResponse(response, mt);
                    // The check goes through the request the function was built with. A late reply
                    // for a previous sub tab falls into the else branch and changes nothing.
                    if (checkIsCurrentRequest(getRequest())) {
                        mFunction = null;
                        mRequestContext = response.sContext;
                        KLog.info(TAG, "==>tabId is:%s, -%s, the data size:%s", mTabId, mTabSubId, FP.size(response.vTheme));
                        KLog.debug(TAG, "==>tabId is:%s, -%s, the data:%s", mTabId, mTabSubId, response.vTheme);
                        // More pages exist only when iHasMore is exactly 1.
                        onListDataResult(true, index, response.iHasMore == 1, response.vTheme);
                    }else{
                        KLog.error(TAG, "onResponse, current tabSubId is not equal request tabSubId, ignore it");
                    }
                }

                @Override
                public void onError(DataException e, boolean mt) {
                    super.onError(e, mt);
                    if (checkIsCurrentRequest(getRequest())) {
                        mFunction = null;
                        KLog.error(TAG, "==>tabId is:%s, -%s, happen error:%s", mTabId, mTabSubId, e);
                        // On failure onListDataResult ignores hasMore, so the true passed here has
                        // no effect.
                        onListDataResult(false, index, true, null);
                    }else{
                        KLog.error(TAG, "onError, current tabSubId is not equal request tabSubId, ignore it");
                    }
                }

                @Override
                public void onCancelled() {
                    // Cancellation only logs. Handler state is not touched here because
                    // updateSubId already called afterRequest.
                    super.onCancelled();
                    GetNFTVMainTabThemeReq request = getRequest();
                    if (request != null) {
                        KLog.info(TAG, "onCancelled,tabId=%s, currentSubTabId=%s, requestSubTabId=%s", mTabId, mTabSubId, request.sSubTabId);
                    }
                }
            };
            mFunction.execute(CacheType.NetFirst);
        }
    }

    // a response belongs to the current page only if its sub tab id matches the current one
    private boolean checkIsCurrentRequest(GetNFTVMainTabThemeReq request) {
        // A missing request counts as current. Otherwise an empty id matches only an empty id, so
        // "" against "a" is false, and two non-empty ids are compared with equals.
        if (request == null) {
            return true;
        }
        if (FP.empty(mTabSubId) && FP.empty(request.sSubTabId)) {
            return true;
        } else if (FP.empty(mTabSubId) && !FP.empty(request.sSubTabId)) {
            return false;
        } else if (!FP.empty(mTabSubId) && FP.empty(request.sSubTabId)) {
            return false;
        }
        return mTabSubId.equals(request.sSubTabId);
    }


    /**
     * This path is not stored in mFunction and has no sub-tab check, so updateSubId cannot cancel
     * or filter it. It sends the recommend-tab context from the tab module and writes
     * sRebootContext back to it.
     */
    private void requestNewRecommendFragment(final int index) {
        HashMap options = new HashMap<>();
        MapEx.put(options, "key_subscribe_feature_enable",
                ServiceCenter.getService(IAppConfig.class).subscribeFeatureValue());
        new NFTVUiWupFunction.GetNFTVHomePage(ServiceCenter.getService(IAdModule.class).deviceInfo(), mRequestContext,
                ServiceCenter.getService(ITabModule.class).getRecommendTabContext(), options) {
            @Override
            public void onResponse(GetNFTVHomePageRsp response, boolean mt) {
                super.onResponse(response, mt);
                mRequestContext = response.sContext;
                ServiceCenter.getService(ITabModule.class).updateRecommendTabContext(response.sRebootContext);
                KLog.info(TAG, "==>tabId is:%s, the data size:%s", mTabId, FP.size(response.vTheme));
                KLog.debug(TAG, "==>tabId is:%s, the data:%s", mTabId, response.vTheme);
                buildNewRecommendData(response, index);

            }

            @Override
            public void onError(DataException e, boolean mt) {
                super.onError(e, mt);
                KLog.error(TAG, "==>tabId is:%s, happen error:%s", mTabId, e);
                onListDataResult(false, index, true, null);
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * Records are only patched in for a logged-out user's first page that has a hint theme. Every
     * other case delivers the response unchanged.
     */
    private void buildNewRecommendData(GetNFTVHomePageRsp rsp, int index){
        boolean isLogin = ServiceCenter.getService(ILoginModule.class).isLogin();
        if (isLogin || index > 0) {
            onListDataResult(true, index, rsp.iHasMore == 1, rsp.vTheme);
            return;
        }
        NFTVListThemeV2 localRecordHintItem = findLocalRecordHintItem(rsp);
        if (localRecordHintItem == null) {
            onListDataResult(true, index, rsp.iHasMore == 1, rsp.vTheme);
            return;
        }
        // Delivery waits for the local records. It is posted to the main thread at the end,
        // whatever thread this callback runs on.
        ServiceCenter.getService(IUserInfoModule.class).getLocalRecord((success, recordList) -> {
            boolean isEmpty = FP.empty(recordList);
            // The tab module side learns whether any local records exist before the hint card text
            // is chosen.
            ServiceCenter.getService(IUserInfoModule.class).hasLocalRecord(!isEmpty);
            if (isEmpty) {
                //历史为空，引导登录
                if (ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable()) {
                    // With no history, the card text depends on whether the subscribe feature is
                    // enabled.
                    changeNFTVListThemeV2Title(localRecordHintItem, "登录同步收藏和历史", "暂无历史");
                } else {
                    changeNFTVListThemeV2Title(localRecordHintItem, "登录同步观看历史", "暂无历史");
                }
            } else {
                //历史不为空，
                if (localRecordHintItem.vItem != null){
                    // Slot 0 stays the hint card, and records fill slots 1 onward. With 5 theme
                    // items and 2 records, slots 1 and 2 get records 0 and 1, and slots 3 and 4
                    // keep their server items.
                    for (int i = 1; i < FP.size(localRecordHintItem.vItem) && i <= FP.size(recordList); i++){
                        NFTVListItem item = ListEx.get(recordList, i - 1, null);
                        if (item != null){
                            ListEx.set(localRecordHintItem.vItem, i, item);
                        }
                    }
                }
                if (ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable()) {
                    changeNFTVListThemeV2Title(localRecordHintItem, "全部收藏和历史", "点击查看");
                } else {
                    changeNFTVListThemeV2Title(localRecordHintItem, "全部历史", "点击查看");
                }
            }
            KHandlerThread.runOnMainThread(() -> {
                onListDataResult(true, index, rsp.iHasMore == 1, rsp.vTheme);
            });
        });
    }

    /**
     * This rewrites the first item's title and tExtra.sData in place, creating tExtra when it is
     * absent. An empty item list is left untouched.
     */
    private void changeNFTVListThemeV2Title(NFTVListThemeV2 nftvListThemeV2, String sTitle, String sData){
        if (FP.empty(nftvListThemeV2.vItem)){
            return;
        }
        NFTVListItem item = ListEx.get(nftvListThemeV2.vItem, 0, null);
        if (item != null) {
            item.sTitle = sTitle;
            if (item.tExtra == null) {
                item.tExtra = new NFTVListItemExtra();
            }
            item.tExtra.sData = sData;
        }
    }

    /**
     * Returns the first theme whose iMainViewType is 21, or null when there is none or the list is
     * empty.
     */
    private NFTVListThemeV2 findLocalRecordHintItem(GetNFTVHomePageRsp rsp){
        List<NFTVListThemeV2> themeV2List = rsp.vTheme;
        if (FP.empty(themeV2List)) {
            return null;
        }
        for (int i = 0; i < FP.size(themeV2List); i++) {
            NFTVListThemeV2 themeV2 = themeV2List.get(i);
            if (themeV2.iMainViewType == 21) {
                return themeV2;
            }
        }
        return null;
    }

    public synchronized void resetData() {
        mHandler.resetData();
    }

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

    /**
     * A result is used only if the handler's current index still equals the requested pos.
     * Otherwise some other change such as a reset has happened, and the result is discarded after
     * releasing the handler.
     */
    private void onListDataResult(final boolean result, final int pos, final boolean hasMore, final List<NFTVListThemeV2> sections) {
        if (getCurrentIndex() != pos) {//有上游人为突然变化，直接跳过
            mHandler.afterRequest();
        } else if (!result) {
            mHandler.afterRequest();
            mHost.onLoadError(pos);
        } else {
            // The ad cache is cleared and buildData is run off the main thread. Handler state and
            // the UI are then updated back on the main thread.
            KHandlerThread.runAsync(() -> {
                //需要先清理广告缓存和构建广告数据
                AdHelper.clearFocusableCache();
                buildData(sections);
                KHandlerThread.runOnMainThread(() ->{
                    // A first page that arrives while the host is hidden is dropped. Later pages
                    // are still applied.
                    if (pos == 0 && !mHost.isVisibleToUser()){
                        KLog.error(TAG, "onListDataResult, invisible state, ignore it request");
                        mHandler.afterRequest();
                        return;
                    }
                    mHandler.afterRequest(pos, hasMore);
                    // pos == 0 tells the host to replace its data rather than append to it.
                    mHost.refreshUI(sections, pos == 0);
                });
            });
        }
    }

    /**
     * Sections are changed in place, before the host sees them. Items without tExtra, items not
     * flagged as ads, and ads whose vData fails to parse keep their view types.
     */
    private void buildData(final List<NFTVListThemeV2> sections) {
        if (FP.empty(sections)) {
            return;
        }
        for (NFTVListThemeV2 section : sections) {
            if (FP.empty(section.vItem)) {
                continue;
            }
            for (NFTVListItem item : section.vItem) {
                //针对广告素材和广告置顶进行处理
                //1. 如果是广告，则需要可能解析出广告的item
                //2. 将广告对应的viewType进行重导向处理
                if (item.tExtra == null) {
                    continue;
                }
                if (ServiceCenter.getService(IAdModule.class).checkIsAdData(item)) {
                    NFTVAdItem nftvAdItem = WupHelper.parseJce(item.tExtra.vData, new NFTVAdItem());
                    if (nftvAdItem == null) {
                        continue;
                    }
                    //UI类型，重新设置
                    if (nftvAdItem.iType == 5) {
                        // For ad iType 5, the whole section's main view type is also switched,
                        // depending on whether the ad is a video. The item then copies that type.
                        if (ServiceCenter.getService(IAdModule.class).isVideoType(nftvAdItem)) {
                            section.iMainViewType = 43;
                            item.iViewType = section.iMainViewType;
                        }else{
                            section.iMainViewType = 42;
                            item.iViewType = section.iMainViewType;
                        }
                    } else if (nftvAdItem.iType == 6) {
                        item.iViewType = 41;
                    }else if (nftvAdItem.iType == 4) {
                        item.iViewType = 11;
                    }
                }
            }
        }
    }

}
