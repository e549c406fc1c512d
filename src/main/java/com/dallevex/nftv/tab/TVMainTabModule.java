/*
 * Keeps the TV home page's main tab list. At start it seeds a bindable property from a cached
 * list, or from the fixed tabs, and then fetches the list from the server. It reorders each
 * fetched list by locally counted tab visits and by server-given fixed positions, then publishes
 * and caches it. Failed fetches retry through a delayed main-thread check, capped by an error
 * limit read from dynamic config, and a network-available event also triggers a check. It also
 * tracks the current and focused tabs, answers per-tab visibility checks through stored per-tab
 * request configs, and posts popup-window responses as events.
 */
package com.dallevex.nftv.tab;

import android.support.v4.util.ArraySet;
import android.support.v4.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleRsp;
import com.duowan.HUYA.GetNFTVMainTabItemRsp;
import com.duowan.HUYA.GetNFTVPopupWindowRsp;
import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.core.TabRequestConfig;
import app.core.FixedTabs;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.BindingHelper;
import app.core.SafeArrays;
import app.core.ListSafeOps;
import app.core.SafeMaps;
import app.core.SafeSetUtils;

public final class TVMainTabModule extends AbsXService implements ITabModule {
    public static final String TAG = "TVMainTabModule";

    /**
     * checkTabItems treats a published list no longer than this as not yet loaded from the server
     * and fetches again.
     */
    public static final int MIN_TAB_COUNT = FixedTabs.getTabCount();

    /**
     * Tab ids that recordTabPresenterCount never counts.
     */
    public static final Set<String> FILTER_TAB_ID = new ArraySet<>();

    static {
        FILTER_TAB_ID.add("fix-recommend");
        FILTER_TAB_ID.add("fix-category");
        FILTER_TAB_ID.add("fix-video");
        FILTER_TAB_ID.add("game-match");
    }

    /**
     * Views bound through bindTabList observe this. onStart sets it with visible=false for local
     * data, and publishTabItems sets it with visible=true for server data; checkTabItems reads
     * that flag to decide whether to fetch.
     */
    public final DependencyProperty<TabListInfo> mTabData = new DependencyProperty<>(null);

    public String mCurrentTabId = "";
    public String mCurrentTabName = "";
    public String mCurrentFocusTabId = "";
    public String mCurrentFocusTabName = "";

    /**
     * Set by a sorted fetch and consumed by checkNeedSortTab, which resets it to "".
     */
    public String mSortTabId = null;

    /**
     * Copy of the last server tab list; publishTabItems reorders it in place.
     */
    public List<NFTVMainTabItem> mTabItems = null;

    public boolean mNeedSortTab = false;

    /**
     * True from the start of updateTabList until either callback runs; checkTabItems starts no
     * fetch while it is set, though requestTabList does not check it.
     */
    public volatile boolean mRequesting = false;

    /**
     * Per tab id, the request and last response used by checkServerLimit.
     */
    public final HashMap<String, TabRequestConfig> mTabRequestConfigMap = new HashMap<>(2);
    public String mRecommendTabContext = null;

    public String mServerDefaultTab = null;
    /**
     * Server map from list position to tab id, applied by sortByCountAndFixPosition.
     */
    public Map<Integer, String> mTabPositionConfig = null;

    /**
     * Default cap, replaced two seconds after onStart by the dynamic config value;
     * mCurrentErrorCount counts consecutive failures and is reset on any successful response.
     */
    public int mMaxErrorCount = 5;
    public int mCurrentErrorCount = 0;

    /**
     * Persisted copy of the last published list; the key differs in test environments so test and
     * production caches stay apart.
     */
    public final JsonPreference<List<NFTVMainTabItem>> tabLocalList =
            new JsonPreference<List<NFTVMainTabItem>>(null, ArkValue.isTestEnv() ? "homepage_tab_list_debug" : "homepage_tab_list") {
            };

    @Override
    public <V> void bindTabList(V view, ViewBinder<V, TabListInfo> viewBinder) {
        BindingHelper.bindingView(view, mTabData, viewBinder);
    }

    @Override
    public Pair<Boolean, String> checkNeedSortTab() {
        // One-shot read: both values are cleared, so a second call without a new sorted fetch
        // returns (false, "").
        boolean need = mNeedSortTab;
        mNeedSortTab = false;
        String sortTabId = mSortTabId;
        mSortTabId = "";
        return new Pair<>(need, sortTabId);
    }

    @Override
    public void checkServerLimit(@NonNull final String tabId, @NonNull final DataCallback<CheckNFTVLocalTabContentVisibleRsp> callback) {
        // When a stored config exists and reports not valid, the stored response is returned at
        // once with no network call.
        TabRequestConfig config = SafeMaps.get(mTabRequestConfigMap, tabId, null);
        if (config != null && !config.isValid()) {
            callback.onDataResult(true, config.rsp);
            return;
        }

        final NFTVUiWupFunction.CheckNFTVLocalTabContentVisible request = new NFTVUiWupFunction.CheckNFTVLocalTabContentVisible(tabId) {
            @Override
            public void onResponse(CheckNFTVLocalTabContentVisibleRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.error(TAG, "checkServerLimit success:%s, %s", tabId, response);
                checkServerLimitCallback(tabId, response, this, callback);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.error(TAG, tabId + ", checkServerLimit error", error);
                checkServerLimitCallback(tabId, null, this, callback);
            }
        };

        // The config is stored with its new request before execute, so checkServerLimitCallback
        // can find it when the response arrives.
        if (config == null) {
            config = new TabRequestConfig();
        } else {
            config.reset();
        }
        config.setRequest(request);
        SafeMaps.put(mTabRequestConfigMap, tabId, config);

        request.execute(CacheType.NetFirst);
    }

    @Override
    public boolean checkWhetherHasTab(String tabId) {
        // Checks the raw server list, so before the first successful fetch this is false even for
        // fixed tabs.
        if (tabId == null || mTabItems == null) {
            return false;
        }

        for (NFTVMainTabItem item :
                mTabItems) {
            if (tabId.equals(item.sTabId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String currentFocusTabId() {
        return mCurrentFocusTabId;
    }

    public String currentFocusTabName() {
        return mCurrentFocusTabName;
    }

    @Override
    @NonNull
    public String currentTabId() {
        return mCurrentTabId;
    }

    @Override
    public boolean currentTabIsRecommend() {
        // Compares the selected tab, not the focused one.
        return "fix-recommend".equals(mCurrentTabId);
    }

    @Override
    public boolean currentTabIsVideo() {
        return "fix-video".equals(mCurrentTabId);
    }

    @Override
    public String currentTabName() {
        return mCurrentTabName;
    }

    @Override
    public String getRecommendTabContext() {
        return mRecommendTabContext;
    }

    @Override
    public boolean hasRecommendTab() {
        // Reads the published data rather than mTabItems, so cached or fixed tabs count before any
        // server response.
        TabListInfo tabListInfo = mTabData.get();
        if (tabListInfo == null) {
            return false;
        }

        List<NFTVMainTabItem> tabItems = tabListInfo.tabItems;
        if (FP.empty(tabItems)) {
            return false;
        }

        for (NFTVMainTabItem item : tabItems) {
            if (FP.eq("fix-recommend", item.sTabId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isMatchConfigDynamicTab(@Nullable String tabId) {
        // Example: "game-match" and "dynamic_x" match here; "conf_match_1" matches only
        // isMatchConfigTab below.
        return tabId != null && ("game-match".equals(tabId) || tabId.startsWith("dynamic_"));
    }

    @Override
    public boolean isMatchConfigTab(@Nullable String tabId) {
        return tabId != null && (tabId.startsWith("conf_match") || isMatchConfigDynamicTab(tabId));
    }

    @Subscribe
    public void onNetworkChange(ArkProperties.NetworkAvailableSet<Boolean> data) {
        KLog.info(TAG, "=====onNetworkChange:%s=====", data.newValue);
        // Only a change to available triggers a check; losing the network does nothing here.
        if (data.newValue) {
            checkTabItems();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows cached tabs, or fixed tabs if the cache is empty, before any network result;
        // visible=false keeps checkTabItems willing to fetch.
        List<NFTVMainTabItem> list = tabLocalList.get();
        if (FP.empty(list)) {
            mTabData.set(new TabListInfo(FixedTabs.getStaticTabs(), getDefaultTabId(), false));
        } else {
            mTabData.set(new TabListInfo(list, getDefaultTabId(), false));
        }

        // While offline, the 3-second checker loop waits for the network instead of fetching.
        if (NetworkUtils.isNetworkAvailable()) {
            updateTabList(false);
        } else {
            postTabItemsCheck(mTabItemsChecker);
        }

        ArkUtils.register(this);

        // Reads the error cap two seconds later off the main thread; fetch failures before then
        // compare against the default of 5.
        KHandlerThread.runAsync(() -> {
            mMaxErrorCount = ServiceCenter.getService(IDynamicConfigModule.class)
                    .getInt("key_tab_request_max_error_count", 5);
        }, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        ArkUtils.unregister(this);
        // Drops any pending checker so it cannot fire after the module stops.
        BaseApp.gMainHandler.removeCallbacks(mTabItemsChecker);
    }

    @Override
    public void recordTabPresenterCount() {
        // Fixed and game-match tabs get no count increment.
        if (isFilteredTab(mCurrentTabId)) {
            return;
        }

        KHandlerThread.runAsync(() -> PreferenceUtils.increaseTabPresenterCount(mCurrentTabId, 1, true));
    }

    @Override
    public void requestPopupWindow(final String tabId) {
        KLog.info(TAG, "requestPopupWindow:%s", tabId);
        new NFTVUiWupFunction.GetNFTVPopupWindow(tabId, 0, 1) {
            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.debug(TAG, "requestPopupWindow error", error);
            }

            @Override
            public void onResponse(GetNFTVPopupWindowRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.debug(TAG, "requestPopupWindow success:%s, %s", tabId, response);
                // A null response produces no event.
                if (response != null) {
                    ArkUtils.send(new HomepagePopupWindowEvent(tabId, response));
                }
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void requestTabList() {
        // A sorted fetch runs only while the current tab is a match-config tab; its result later
        // marks a tab to sort to through checkNeedSortTab.
        if (isMatchConfigTab(mCurrentTabId)) {
            updateTabList(true);
        }
    }

    @Override
    public void setCurrentFocusTab(String tabId, String tabName) {
        this.mCurrentFocusTabId = tabId;
        this.mCurrentFocusTabName = tabName;
    }

    @Override
    public void setCurrentTab(@NonNull String tabId, String tabName) {
        mCurrentTabId = tabId;
        mCurrentTabName = tabName;
    }

    @Override
    public <V> void unbindTabList(V view) {
        BindingHelper.unbinding(view, mTabData);
    }

    @Override
    public void updateRecommendTabContext(String ctx) {
        mRecommendTabContext = ctx;
    }

    private void checkServerLimitCallback(@NonNull final String tabId, @Nullable CheckNFTVLocalTabContentVisibleRsp rsp,
                                          @NonNull final NFTVUiWupFunction request,
                                          @NonNull final DataCallback<CheckNFTVLocalTabContentVisibleRsp> callback) {
        TabRequestConfig config = SafeMaps.get(mTabRequestConfigMap, tabId, null);
        if (config != null) {
            // On error the response is null, so the previously stored response is applied and
            // passed on; the callback always receives true as its first argument, even after an
            // error.
            if (rsp == null) {
                rsp = config.rsp;
            }
            config.applyResponse(request, rsp);
        }

        callback.onDataResult(true, rsp);
    }

    public final void checkTabItems() {
        TabListInfo tabListInfo = mTabData.get();
        // No published data counts as zero tabs and as not local.
        int tabCount = tabListInfo != null ? FP.size(tabListInfo.tabItems) : 0;
        boolean localData = tabListInfo != null && !tabListInfo.visible;
        KLog.info(TAG, "checkTabItems, tabCount=%s, localData=%s", tabCount, localData);
        // Because the test is <=, a list of exactly MIN_TAB_COUNT tabs still triggers a fetch;
        // only a longer list from the server stops further checks.
        if ((tabCount <= MIN_TAB_COUNT || localData) && !mRequesting) {
            KLog.info(TAG, "===checkTabItems:updateTabList====");
            updateTabList(false);
        }
    }

    public final String getDefaultTabId() {
        // Falls back to "fix-recommend" until a server response supplies a default tab.
        return FP.empty(mServerDefaultTab) ? "fix-recommend" : mServerDefaultTab;
    }

    private void preLoadImage(List<NFTVMainTabItem> items) {
        for (NFTVMainTabItem item : items) {
            if (!FP.empty(item.sDefaultTabImage)) {
                ImageLoader.preloadUseOriginalSize(BaseApp.gContext, item.sDefaultTabImage);
            }
            if (!FP.empty(item.sFocusTabImage)) {
                ImageLoader.preloadUseOriginalSize(BaseApp.gContext, item.sFocusTabImage);
            }
            if (!FP.empty(item.sBrowsingTabImage)) {
                ImageLoader.preloadUseOriginalSize(BaseApp.gContext, item.sBrowsingTabImage);
            }
        }
    }

    public final void publishTabItems() {
        // Publishes a separate list rather than mTabItems itself. An empty server list publishes
        // nothing, leaving the previous data and cache in place.
        List<NFTVMainTabItem> temp = new ArrayList<>();

        if (!FP.empty(mTabItems)) {
            sortByCountAndFixPosition(mTabItems);
            ListSafeOps.addAll(temp, mTabItems);
        }
        if (!FP.empty(temp)) {
            preLoadImage(temp);

            mTabData.set(new TabListInfo(temp, getDefaultTabId(), true));
            tabLocalList.set(temp);
        }
    }

    /**
     * Removing before posting keeps at most one pending run of the checker, 3000 ms out.
     */
    public final void postTabItemsCheck(Runnable checker) {
        BaseApp.gMainHandler.removeCallbacks(checker);
        BaseApp.gMainHandler.postDelayed(checker, 3000L);
    }

    public final Runnable mTabItemsChecker = new Runnable() {
        @Override
        public void run() {
            // Keeps rescheduling itself every 3 seconds while offline, then runs a single check.
            if (NetworkUtils.isNetworkAvailable()) {
                checkTabItems();
            } else {
                postTabItemsCheck(this);
            }
        }
    };

    public final boolean isFilteredTab(String tabId) {
        return SafeSetUtils.contains(FILTER_TAB_ID, tabId, false);
    }

    // Sorts tabs by presenter count, then places server-configured tabs at fixed positions
    // and fills the remaining slots with the other tabs in order.
    private void sortByCountAndFixPosition(List<NFTVMainTabItem> tabItems) {
        // Orders by stored count, highest first, with ids missing from the record counting as 0
        // and null items last. Collections.sort is stable, so equal counts keep server order.
        JSONObject info = PreferenceUtils.getTabPresenterCount();
        if (info != null) {
            Collections.sort(tabItems, (o1, o2) -> {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                } else {
                    return info.optInt(o2.sTabId, 0) - info.optInt(o1.sTabId, 0);
                }
            });
        }

        // With no position config, count order alone is the result.
        if (FP.empty(mTabPositionConfig)) {
            return;
        }

        Set<Map.Entry<Integer, String>> set = SafeMaps.entrySet(mTabPositionConfig);
        if (set == null) {
            return;
        }

        int tabSize = FP.size(tabItems);

        // Slots of the final order, sized to the whole list before any items are moved out.
        NFTVMainTabItem[] stables = new NFTVMainTabItem[tabSize];
        NFTVMainTabItem temp;
        // Each configured tab id moves its first matching item out of the list and into the slot
        // at its position.
        for (Map.Entry<Integer, String> entry : set) {
            Integer pos = entry.getKey();
            if (pos == null) {
                continue;
            }
            String tabId = entry.getValue();

            if (FP.empty(tabId)) {
                continue;
            }

            Iterator<NFTVMainTabItem> iterator = ListSafeOps.iterator(tabItems);
            if (iterator == null) {
                return;
            }
            while (iterator.hasNext()) {
                temp = iterator.next();
                if (tabId.equals(temp.sTabId)) {
                    SafeArrays.set(stables, pos, temp);
                    iterator.remove();
                    break;
                }
            }
        }

        // The remaining items fill the empty slots in count order. Example: counts give A,B,C,D
        // and the config is {0:"C"}; after the loop above the slots are [C,null,null,null], and A,
        // B, D fill them to give [C,A,B,D].
        for (NFTVMainTabItem item : tabItems) {
            for (int i = 0; i < tabSize; i++) {
                temp = SafeArrays.get(stables, i, null);
                if (temp == null) {
                    SafeArrays.set(stables, i, item);
                    break;
                }
            }
        }
        // Replaces the list contents with the slot order, then drops any slot still empty so the
        // list holds only tabs.
        ListSafeOps.clear(tabItems);
        ListSafeOps.addAll(tabItems, Arrays.asList(stables));
        Iterator<NFTVMainTabItem> iterator = ListSafeOps.iterator(tabItems);
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp == null) {
                iterator.remove();
            }
        }
    }

    public final void updateTabList(final boolean isSort) {
        KLog.info(TAG, "=====updateTabList:%s=====", isSort);
        // Set before the request so concurrent checkTabItems calls do not start another one.
        mRequesting = true;
        new NFTVUiWupFunction.GetNFTVMainTabItem() {
            @Override
            public boolean needPrintEntity() {
                return true;
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                mRequesting = false;
                KLog.info(TAG, "===onError: currentErrorCount=%s, %s", mCurrentErrorCount, error);
                // When the cap is reached, retries stop until a network-available event or another
                // caller fetches again. Below the cap, each failure schedules the checker, which
                // refetches only if the data is still local or short.
                if (mCurrentErrorCount >= mMaxErrorCount) {
                    KLog.warn(TAG, "===onError: reach max error count, stop retrying===");
                    return;
                }
                ++mCurrentErrorCount;
                postTabItemsCheck(mTabItemsChecker);
            }

            @Override
            public void onResponse(GetNFTVMainTabItemRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                mCurrentErrorCount = 0;
                KLog.debug(TAG, "===onResponse:%s", response);
                // Stored before publishTabItems, which reads both values through getDefaultTabId
                // and the sort.
                mServerDefaultTab = response.sDefaultTabId;
                mTabPositionConfig = response.mpPos2TabId;

                // A sorted fetch targets the first match-config tab in server order, or the
                // default tab if there is none.
                if (isSort) {
                    ArrayList<NFTVMainTabItem> items = response.vTabItem;
                    if (items != null) {
                        for (NFTVMainTabItem item : items) {
                            if (isMatchConfigTab(item.sTabId)) {
                                mSortTabId = item.sTabId;
                                break;
                            }
                        }
                    }

                    if (FP.empty(mSortTabId)) {
                        mSortTabId = getDefaultTabId();
                    }
                }

                // Every response overwrites the flag, so an unsorted fetch clears a pending sort
                // request.
                mNeedSortTab = isSort;

                // Copies the server list so the in-place sort does not touch the response object.
                if (response.vTabItem == null) {
                    mTabItems = new ArrayList<>();
                } else {
                    mTabItems = new ArrayList<>(response.vTabItem);
                }
                publishTabItems();
                // Cleared only after publishing, so a check during publishing cannot start a
                // second fetch.
                mRequesting = false;
            }
        }.execute(CacheType.NetOnly);
    }
}
