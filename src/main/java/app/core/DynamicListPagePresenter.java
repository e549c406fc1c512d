/*
 * Loads the pages of one home tab's dynamic list and hands them to the owning fragment. A page
 * request goes either to the tab and sub-tab list endpoint or, when the current tab is the
 * recommend tab, to the home-page endpoint; both keep a paging context that is cleared on page 0
 * and replaced by each response. Results pass through onListDataResult, which drops stale pages,
 * rewrites ad view types on a background thread and then, on the main thread, updates the paging
 * handler and the fragment. Changing the sub tab cancels the tracked list request so that late
 * callbacks for the old sub tab are ignored.
 */
package app.core;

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
import com.dallevex.nftv.home.main.list.HomePageDynamicListFragment;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.list.ListPresenterHandler;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

import java.util.HashMap;
import java.util.List;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DynamicListPagePresenter extends BaseLifeCycleComponent implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {
    private static final String TAG = "DynamicListPagePresenter";
    public final HomePageDynamicListFragment fragment;
    public String tabId;
    public String subTabId;
    /**
     * Sent with the next page request, cleared when page 0 is requested, and overwritten from
     * sContext by each accepted response.
     */
    public String context = null; // 每页请求返回的context
    /**
     * Only the non-recommend list request is tracked here; it is cleared when a matching response
     * or error arrives and cancelled by updateSubTabId.
     */
    public NFTVUiWupFunction.GetNFTVHomePageList currentRequest = null;
    /**
     * Holds the paging state (current index, loading flag, has-more flag) and is given this
     * presenter as its request listener.
     */
    public final ListPresenterHandler presenterHandler;

    public DynamicListPagePresenter(HomePageDynamicListFragment fragment, String tabId, String subTabId) {
        this.fragment = fragment;
        this.tabId = tabId;
        this.subTabId = subTabId;
        presenterHandler = new ListPresenterHandler(this, tabId);
    }

    /**
     * A page is applied only if it is still the handler's current index; every exit path calls
     * afterRequest so the loading state is always released.
     */
    private void onListDataResult(boolean isSuccess, int pageIndex, boolean hasMore, List<NFTVListThemeV2> resultDatas) {
        int currentPage = getCurrentIndex();
        // 如果当前页与请求页不一致，针对的是异步请求的场景，不回调
        if (currentPage != pageIndex) {
            presenterHandler.afterRequest();
            return;
        }
        if (!isSuccess) {
            presenterHandler.afterRequest();
            fragment.onLoadError(pageIndex);
            return;
        }

        // buildData mutates the themes in place off the main thread, so the fragment later
        // receives lists whose view types are already rewritten.
        KHandlerThread.runAsync(() -> {
            // 每次刷新一下缓存
            AdHelper.clearFocusableCache();
            buildData(resultDatas);
            KHandlerThread.runOnMainThread(() -> {
                // A first page that arrives while the fragment is hidden is dropped without
                // touching hasMore; later pages are applied even when hidden.
                if (pageIndex == 0 && !fragment.isVisibleToUser()) {
                    KLog.error(TAG, "onListDataResult, invisible state, ignore it request");
                    presenterHandler.afterRequest();
                } else {
                    presenterHandler.afterRequest(pageIndex, hasMore);
                    fragment.refreshUI(resultDatas, pageIndex == 0);
                }
            });
        });
    }

    // 当前是否是同一个页签
    public final boolean isSameSubTab(GetNFTVMainTabThemeReq request) {
        // A null request is treated as matching, so its callback is still accepted.
        if (request == null) {
            return true;
        }

        // 都是空，也相等
        if (FP.empty(subTabId) && FP.empty(request.sSubTabId)) {
            return true;
        } else if (FP.empty(subTabId) && !FP.empty(request.sSubTabId)) {
            // 当前页签为空，而返回页签不为空，也不相等
            return false;
        } else if (!FP.empty(subTabId) && FP.empty(request.sSubTabId)) {
            // 当前页签不为空，而返回页签为空，也不相等
            return false;
        } else {
            // 都不为空，并且相等才是相等
            return subTabId.equals(request.sSubTabId);
        }
    }

    // 查询历史画像
    public final NFTVListThemeV2 findHistoryTheme(GetNFTVHomePageRsp response) {
        // Returns the first theme whose main view type is 21, or null when there is none or the
        // theme list is empty.
        List<NFTVListThemeV2> themes = response.vTheme;
        if (FP.empty(themes)) {
            return null;
        }

        for (NFTVListThemeV2 theme : themes) {
            if (theme.iMainViewType == 21) {
                return theme;
            }
        }

        return null;
    }

    // 显示历史画像的文本
    public final void applyHistoryHint(NFTVListThemeV2 theme, String title, String data) {
        // Only index 0 is rewritten: it gets the hint title, and its extra object is created if
        // missing so sData can be set. Nothing happens if the list is empty or that slot is null.
        if (FP.empty(theme.vItem)) {
            return;
        }

        NFTVListItem listItem = ListSafeOps.get(theme.vItem, 0, null);
        if (listItem == null) {
            return;
        }

        listItem.sTitle = title;
        if (listItem.tExtra == null) {
            listItem.tExtra = new NFTVListItemExtra();
        }
        listItem.tExtra.sData = data;
    }

    /**
     * Only items that have an extra block and that the ad module reports as ad data are touched;
     * their vData is parsed into an NFTVAdItem.
     */
    private void buildData(List<NFTVListThemeV2> resultData) {
        if (FP.empty(resultData)) {
            return;
        }

        for (NFTVListThemeV2 theme : resultData) {
            if (FP.empty(theme.vItem)) {
                continue;
            }

            for (NFTVListItem item : theme.vItem) {
                if (item.tExtra == null) {
                    continue;
                }

                if (ServiceCenter.getService(IAdModule.class).checkIsAdData(item)) {
                    NFTVAdItem adItem = AppInfoHelper.parseJce(item.tExtra.vData, new NFTVAdItem());
                    if (adItem == null) {
                        continue;
                    }
                    // Type 5 sets both the theme and the item view type, choosing 43 for video ads
                    // and 42 otherwise; types 6 and 4 set only the item; any other type leaves the
                    // item unchanged.
                    if (adItem.iType == 5) {
                        if (ServiceCenter.getService(IAdModule.class).isVideoType(adItem)) {
                            theme.iMainViewType = 43;
                            item.iViewType = 43;
                        } else {
                            theme.iMainViewType = 42;
                            item.iViewType = 42;
                        }
                    } else if (adItem.iType == 6) {
                        item.iViewType = 41;
                    } else if (adItem.iType == 4) {
                        item.iViewType = 11;
                    }
                }
            }
        }
    }

    public final void requestListPage(final int page) {
        // Page 0 starts a fresh paging sequence, so the context from earlier pages must not be
        // sent.
        if (page == 0) {
            context = null;
        }
        if (!ServiceCenter.getService(ITabModule.class).currentTabIsRecommend()) {
            currentRequest = new NFTVUiWupFunction.GetNFTVHomePageList(tabId, subTabId, page,
                    ServiceCenter.getService(IAdModule.class).deviceInfo(),
                    context) {
                @Override
                public void onResponse(GetNFTVMainTabThemeRsp response, boolean isFromCache) {
                    super.onResponse(response, isFromCache);

                    // 注意，这里无法做到取消单个的TaskRequest，所以会出现取值和之前的不一样。只好采用一个字段进行比较
                    if (isSameSubTab(getRequest())) {
                        currentRequest = null;
                        // 每次都刷新上次返回的context
                        context = response.sContext;
                        KLog.info(TAG, "==>tabId is:%s, -%s, the data size:%s", tabId, subTabId, FP.size(response.vTheme));
                        KLog.debug(TAG, "==>tabId is:%s, -%s, the data:%s", tabId, subTabId, response.vTheme);
                        // iHasMore equal to 1 is the only value read as more pages.
                        onListDataResult(true, page, response.iHasMore == 1, response.vTheme);
                    } else {
                        KLog.error(TAG, "onResponse, current tabSubId is not equal request tabSubId, ignore it");
                    }
                }

                @Override
                public void onError(DataException error, boolean isFromCache) {
                    super.onError(error, isFromCache);

                    // 注意，这里无法做到取消单个的TaskRequest，所以会出现取值和之前的不一样。只好采用一个字段进行比较
                    if (isSameSubTab(getRequest())) {
                        currentRequest = null;
                        KLog.error(TAG, "==>tabId is:%s, -%s, happen error:%s", tabId, subTabId, error);
                        // Errors are reported with hasMore true so the failed page can be asked
                        // for again.
                        onListDataResult(false, page, true, null);
                    } else {
                        KLog.error(TAG, "onError, current tabSubId is not equal request tabSubId, ignore it");
                    }
                }

                @Override
                public void onCancelled() {
                    super.onCancelled();
                    GetNFTVMainTabThemeReq request = getRequest();
                    if (request != null) {
                        KLog.info(TAG, "onCancelled,tabId=%s, currentSubTabId=%s, requestSubTabId=%s",
                                tabId, subTabId, request.sSubTabId);
                    }
                }
            };
            currentRequest.execute(CacheType.NetFirst);
        } else {
            requestRecommendHomePage(page);
        }
    }

    /**
     * Only a logged-out user's first page (pageIndex 0 or below) with a history theme takes the
     * slower path through local records; every other response goes straight to onListDataResult.
     */
    public final void dispatchHomePageResponse(GetNFTVHomePageRsp response, int pageIndex) {

        if (!ServiceCenter.getService(ILoginModule.class).isLogin() && pageIndex <= 0) {
            NFTVListThemeV2 historyTheme = findHistoryTheme(response);
            if (historyTheme == null) {
                onListDataResult(true, pageIndex, response.iHasMore == 1, response.vTheme);
                return;
            }
            //处理历史画像
            ServiceCenter.getService(IUserInfoModule.class).getLocalRecord((localSuccess, localData) -> {
                boolean isEmptyData = FP.empty(localData);
                // Tells the user-info module whether local records exist, before the theme is
                // rewritten.
                ServiceCenter.getService(IUserInfoModule.class).hasLocalRecord(!isEmptyData);
                if (isEmptyData) {
                    // 本地没有历史记录，在首个位置展示一条登录提示
                    if (ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable()) {
                        applyHistoryHint(historyTheme, "登录同步收藏和历史", "暂无历史");
                    } else {
                        applyHistoryHint(historyTheme, "登录同步观看历史", "暂无历史");
                    }

                } else {
                    // 把历史画像里的单个item的预览类型更新到本地数据里，再用本地数据替换历史画像里的item
                    if (historyTheme.vItem != null) {
                        // Slot 0 of the theme holds the hint item, so local record i-1 goes into
                        // slot i. For example, with four theme items and two local records, slots
                        // 1 and 2 receive local records 0 and 1 and slot 3 keeps its server item.
                        for (int i = 1; i < FP.size(historyTheme.vItem) && i <= FP.size(localData); ++i) {
                            NFTVListItem localItem = ListSafeOps.get(localData, i - 1, null);
                            NFTVListItem theItem = ListSafeOps.get(historyTheme.vItem, i, null);
                            if (localItem == null) {
                                continue;
                            }
                            if (theItem != null) {
                                // The local item takes over the server item's preview play type
                                // before it replaces that item.
                                localItem.iPreviewPlayType = theItem.iPreviewPlayType;
                            }
                            ListSafeOps.set(historyTheme.vItem, i, localItem);
                        }
                    }
                    if (ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable()) {
                        applyHistoryHint(historyTheme, "全部收藏和历史", "点击查看");
                    } else {
                        applyHistoryHint(historyTheme, "全部历史", "点击查看");
                    }
                }
                // The local-record callback is moved to the main thread before the result is
                // applied.
                KHandlerThread.runOnMainThread(() -> {
                    onListDataResult(true, pageIndex, response.iHasMore == 1, response.vTheme);
                });
            });
        } else {
            onListDataResult(true, pageIndex, response.iHasMore == 1, response.vTheme);
        }
    }

    /**
     * Unlike the list path, this request is not stored in currentRequest and its callbacks are not
     * filtered by sub tab.
     */
    public final void requestRecommendHomePage(int page) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the subscribe feature value so that the server response can follow that setting.
        SafeMaps.put(map, "key_subscribe_feature_enable",
                ServiceCenter.getService(IAppConfig.class).subscribeFeatureValue());
        NFTVUiWupFunction.GetNFTVHomePage request = new NFTVUiWupFunction.GetNFTVHomePage(
                ServiceCenter.getService(IAdModule.class).deviceInfo(),
                context, ServiceCenter.getService(ITabModule.class).getRecommendTabContext(), map) {
            @Override
            public void onResponse(GetNFTVHomePageRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);

                context = response.sContext;
                // sRebootContext is kept by the tab module and used as the recommend tab context
                // of later home-page requests.
                ServiceCenter.getService(ITabModule.class).updateRecommendTabContext(response.sRebootContext);
                KLog.info(TAG, "==>tabId is:%s, the data size:%s", tabId, FP.size(response.vTheme));
                KLog.debug(TAG, "==>tabId is:%s, the data:%s", tabId, response.vTheme);
                // The page number captured when the request was built is passed on so that
                // onListDataResult can drop the result if paging has moved on.
                dispatchHomePageResponse(response, page);
            }

            @Override
            public void onError(DataException error, boolean isFromCache) {
                super.onError(error, isFromCache);
                KLog.error(TAG, "==>tabId is:%s, happen error:%s", tabId, error);
                onListDataResult(false, page, true, null);
            }
        };
        request.execute(CacheType.NetFirst);
    }

    public int getCurrentIndex() {
        return presenterHandler.getCurrentIndex();
    }

    @Override
    public boolean isLoading() {
        return presenterHandler.isLoading();
    }

    @Override
    public boolean hasMoreData() {
        return presenterHandler.hasMoreData();
    }

    @Override
    public synchronized void loadMore() {
        // These synchronized methods only delegate to the paging handler, which keeps the page
        // index and loading flag.
        presenterHandler.loadMore();
    }

    // 外部调用刷新
    @Override
    public synchronized void refreshData() {
        presenterHandler.refreshData();
    }

    @Override
    public void startRequest(int page) {
        // Each page the list asks for is loaded through requestListPage, which picks the endpoint
        // from the current tab.
        requestListPage(page);
    }

    public void updateSubTabId(String subTabId) {
        // The new sub tab is stored before the cancel, so a callback from the old request already
        // fails isSameSubTab. afterRequest then clears the loading state so the next request is
        // not blocked.
        this.subTabId = subTabId;

        presenterHandler.afterRequest();
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        KLog.info(TAG, "updateSubId:%s", subTabId);
    }
}
