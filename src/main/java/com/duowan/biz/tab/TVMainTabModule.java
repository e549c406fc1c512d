/*
 * Keeps the main tab list: four fixed tabs followed by tabs fetched from the server, published
 * through a DependencyProperty that views bind to. onStart seeds the fixed tabs and starts a
 * fetch. Each response drops the server's "game-all" tab, stores the rest, reorders the tabs after
 * the video tab by saved view counts and republishes. A failed fetch, or the network coming back
 * while only the fixed tabs are shown, triggers another fetch. Sort requests wait in mNeedSortTab
 * and mSortTabId until checkNeedSortTab consumes them once.
 */
package com.duowan.biz.tab;

import android.support.v4.util.ArraySet;
import android.support.v4.util.Pair;

import com.duowan.HUYA.GetNFTVMainTabItemRsp;
import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.SetEx;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 一级Tab
 */
public final class TVMainTabModule extends AbsXService implements ITabModule {

    private static final String TAG = "TVMainTabModule";
    /**
     * Equals the number of fixed tabs (4), so a list no larger than that means no server tabs have
     * been shown.
     */
    private static final int MIN_TAB_COUNT = FP.size(StaticTabConfig.getStaticTabs());
    /**
     * Matches ids like "game-42" in full; "game-all" and "game-video" do not match.
     */
    private static final Pattern sPattern = Pattern.compile("game-\\d+");
    /**
     * Ids excluded from view counting and pinning: the fixed tabs plus tv station, match and
     * video.
     */
    private static final Set<String> FILTER_TAB_ID = new ArraySet<>();

    static {
        FILTER_TAB_ID.add(StaticTabConfig.STATIC_TAB_ID_RECOMMEND);
        FILTER_TAB_ID.add(StaticTabConfig.STATIC_TAB_ID_CATEGORY);
        FILTER_TAB_ID.add(StaticTabConfig.STATIC_TAB_ID_HISTORY);
        FILTER_TAB_ID.add(StaticTabConfig.STATIC_TAB_ID_SUBSCRIBE);
        FILTER_TAB_ID.add(StaticTabConfig.STATIC_TAB_ID_ALL);
        FILTER_TAB_ID.add(TAB_TV_STATION);
        FILTER_TAB_ID.add(TAB_MATCH);
        FILTER_TAB_ID.add(TAB_VIDEO);
    }

    private final DependencyProperty<List<NFTVMainTabItem>> mMainTabItems = new DependencyProperty<>();
    private String mCurrentTabId = "";
    private String mCurrentTabName = "";
    /**
     * Tab id returned with the pending sort flag. It is null until first set and "" after
     * checkNeedSortTab consumes it.
     */
    private String mSortTabId = null;
    /**
     * Server tabs from the latest response, which doSortTabAction sorts in place. Null before any
     * response.
     */
    private List<NFTVMainTabItem> mTabItems = null;
    private boolean mNeedSortTab = false;
    /**
     * True while a fetch is in flight, so checkTabItems does not start a second one.
     */
    private volatile boolean mRequesting = false;

    public TVMainTabModule() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Seeds bound views with the fixed tabs before the network answers.
        mMainTabItems.set(new ArrayList<>(StaticTabConfig.getStaticTabs()));
        updateTabList(false);
        ArkUtils.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ArkUtils.unregister(this);
        // Drops a pending retry so it cannot fire after stop.
        BaseApp.gMainHandler.removeCallbacks(mTabItemsChecker);
    }

    @Subscribe
    public void onNetworkChange(ArkProperties.NetworkAvailableSet<Boolean> observable) {
        int size = FP.size(mMainTabItems.get());
        KLog.info(TAG, "=====onNetworkChange:%s, %s=====", observable.newValue, size);
        // Only a switch to available triggers a check; going offline does nothing.
        if(observable.newValue) {
            checkTabItems();
        }
    }

    @Override
    public <V> void bindTabList(V binder, ViewBinder<V, List<NFTVMainTabItem>> viewBinder) {
        BindUtil.bindingView(binder, mMainTabItems, viewBinder);
    }

    @Override
    public <V> void unbindTabList(V binder) {
        BindUtil.unbinding(binder, mMainTabItems);
    }

    @Override
    public void requestTabList() {
        // Refetches only when the current tab id starts with "conf_match"; on any other tab this
        // call does nothing.
        if(currentTabIsNewMatchConfig()) {
            updateTabList(true);
        }
    }

    private boolean currentTabIsNewMatchConfig() {
        return mCurrentTabId != null && mCurrentTabId.startsWith(TAB_MATCH_NEW);
    }

    private void updateTabList(final boolean fromMatchConfig) {
        KLog.info(TAG, "=====updateTabList:%s=====", fromMatchConfig);
        mRequesting = true;
        new NFTVUiWupFunction.getNFTVMainTabItem() {

            @Override
            public void onResponse(GetNFTVMainTabItemRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                KLog.debug(TAG, "===onResponse:%s", rsp);
                // For a match-config refresh, the first server tab whose id starts with
                // "conf_match" becomes the sort target. If none is found and mSortTabId is still
                // empty, recommend is used instead.
                if(fromMatchConfig) {
                    if(rsp.vTabItem != null) {
                        for(NFTVMainTabItem item : rsp.vTabItem) {
                            if(item.sTabId != null && item.sTabId.startsWith(TAB_MATCH_NEW)) {
                                mSortTabId = item.sTabId;
                                break;
                            }
                        }
                    }
                    if(FP.empty(mSortTabId)) {
                        mSortTabId = StaticTabConfig.STATIC_TAB_ID_RECOMMEND;
                    }
                }
                // A plain refresh clears any pending sort flag, while a match-config refresh sets
                // it.
                mNeedSortTab = fromMatchConfig;
                // The fixed tabs already include "game-all", so the server copy is removed before
                // the two lists are joined.
                deleteGameAllTab(rsp.vTabItem);
                mTabItems = rsp.vTabItem;
                doSortTabAction();
                mRequesting = false;
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                mRequesting = false;
                KLog.info(TAG, "===onError:%s", error);
                // Removing first keeps at most one retry queued. The retry runs checkTabItems
                // after 3000 ms, and that refetches only if just the fixed tabs are still shown.
                BaseApp.gMainHandler.removeCallbacks(mTabItemsChecker);
                BaseApp.gMainHandler.postDelayed(mTabItemsChecker, 3000);
            }

            @Override
            protected boolean needPrintEntity() {
                return true;
            }

        }.execute(CacheType.NetOnly);
    }

    private void deleteGameAllTab(List<NFTVMainTabItem> tabItems) {
        if(tabItems != null) {
            for(NFTVMainTabItem item : tabItems) {
                if(StaticTabConfig.STATIC_TAB_ID_ALL.equals(item.sTabId)) {
                    // Returning right after the removal avoids a ConcurrentModificationException
                    // from the for-each iterator, and only the first match is removed.
                    tabItems.remove(item);
                    return;
                }
            }
        }
    }

    @Override
    public void setCurrentTab(String tabId, String tabName) {
        mCurrentTabId = tabId;
        mCurrentTabName = tabName;
    }

    @Override
    public boolean currentTabIsHistory() {
        return StaticTabConfig.STATIC_TAB_ID_HISTORY.equals(mCurrentTabId);
    }

    @Override
    public boolean currentTabIsSubscribe() {
        return StaticTabConfig.STATIC_TAB_ID_SUBSCRIBE.equals(mCurrentTabId);
    }

    @Override
    public boolean currentTabIsRecommend() {
        return StaticTabConfig.STATIC_TAB_ID_RECOMMEND.equals(mCurrentTabId);
    }

    @Override
    public boolean currentTabIsVideo() {
        return TAB_VIDEO.equals(mCurrentTabId);
    }

    @Override
    public boolean currentTabIsTvStation() {
        return TAB_TV_STATION.equals(mCurrentTabId);
    }

    @Override
    public String currentTabId() {
        return mCurrentTabId;
    }

    @Override
    public String currentTabName() {
        return mCurrentTabName;
    }

    @Override
    public boolean currentTabIsMatchOrCategory() {
        if (FP.empty(mCurrentTabId)) {
            return false;
        }
        // For example, "conf_match_2", "game-match" and "game-42" give true, while "game-video"
        // gives false.
        return mCurrentTabId.startsWith(ITabModule.TAB_MATCH_NEW)
                || ITabModule.TAB_MATCH.equals(mCurrentTabId)
                || sPattern.matcher(mCurrentTabId).matches();
    }

    @Override
    public void recordTabPresenterCount() {
        // Fixed and special tabs are never counted. For the rest, the count is raised by 1 on a
        // background thread.
        if(isNeedFilterTabId(mCurrentTabId)) {
            return;
        }
        KHandlerThread.runAsync(() -> PreferenceUtils.increaseTabPresenterCount(mCurrentTabId, 1, true));
    }

    @Override
    public void tabTopByGameId(int gameId) {
        // Game 42 maps to the id "game-42".
        final String gameTabId = ITabModule.TAB_ID_PREFIX + gameId;
        if(isNeedFilterTabId(gameTabId)) {
            return;
        }
        if(FP.empty(mTabItems)) {
            return;//如果没tab，不置顶
        }
        // The preference read and write happen off the main thread; increaseTabPresenterCount
        // posts the re-sort back to the main thread.
        KHandlerThread.runAsync(() -> increaseTabPresenterCount(gameTabId));
    }

    @Override
    public boolean checkTabExistByGameId(int gameId) {
        if(FP.empty(mTabItems)) {
            return false;
        }
        String gameTabId = ITabModule.TAB_ID_PREFIX + gameId;
        for(NFTVMainTabItem item : mTabItems) {
            if(gameTabId.equals(item.sTabId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the largest saved count over all tabs and stores max + 10 for this tab, passing the
     * flag false where recordTabPresenterCount passes true. With counts 3 and 7 the value is 17,
     * so the tab sorts ahead of the others after the video tab. It then marks a sort pending for
     * this tab and republishes on the main thread.
     */
    private void increaseTabPresenterCount(String gameTabId) {
        JSONObject tabPresenterCount = PreferenceUtils.getTabPresenterCount();
        int maxCount = 0;
        if(tabPresenterCount != null) {
            Iterator<String> iterator = tabPresenterCount.keys();
            if(iterator != null) {
                while(iterator.hasNext()) {
                    int sinCount = tabPresenterCount.optInt(iterator.next());
                    if(sinCount > maxCount) {
                        maxCount = sinCount;
                    }
                }
            }
        }
        maxCount += 10;//把它看的数量增加为最大的+ 10,置顶
        PreferenceUtils.increaseTabPresenterCount(gameTabId, maxCount, false);
        BaseApp.gMainHandler.post(() -> {
            mNeedSortTab = true;
            mSortTabId = gameTabId;
            doSortTabAction();
        });
        KLog.info(TAG, "===increaseTabPresenterCount:%s", gameTabId);
    }

    /**
     * Consume-once: both the flag and the id are reset, so an immediate second call returns false
     * and "".
     */
    @Override
    public Pair<Boolean, String> checkNeedSortTab() {
        boolean need = mNeedSortTab;
        mNeedSortTab = false;
        String tabId = mSortTabId;
        mSortTabId = "";
        return new Pair<>(need, tabId);
    }

    @Override
    public boolean checkWhetherHasTab(String tabId) {
        // Checks only the server tabs in mTabItems, not the fixed ones. A null id, or no response
        // yet, gives false.
        if(tabId != null && mTabItems != null) {
            for(NFTVMainTabItem item : mTabItems) {
                if(tabId.equals(item.sTabId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void checkTabItems() {
        int size = FP.size(mMainTabItems.get());
        // Refetches only when no server tabs are shown and no fetch is in flight.
        if(size <= MIN_TAB_COUNT && !mRequesting) {
            KLog.info(TAG, "===checkTabItems:updateTabList====");
            updateTabList(false);
        }
    }
    /**
     * The same Runnable instance is used both to post and to remove, which is what lets
     * removeCallbacks cancel a queued retry.
     */
    private final Runnable mTabItemsChecker = this::checkTabItems;

    private void doSortTabAction() {
        // Fixed tabs always come first, followed by the sorted server tabs.
        List<NFTVMainTabItem> results = new ArrayList<>(StaticTabConfig.getStaticTabs());
        List<NFTVMainTabItem> normalTabs = mTabItems;
        // Sorts mTabItems in place, since normalTabs is the same list.
        sortTab(normalTabs);
        if(!FP.empty(normalTabs)) {
            ListEx.addAll(results, normalTabs);
        }
        mMainTabItems.set(results);
    }

    private boolean isNeedFilterTabId(String tabId) {
        return SetEx.contains(FILTER_TAB_ID, tabId, false);
    }

    /**
     * 视频之后的tab们根据它们的观看次数排序
     */
    private void sortTab(List<NFTVMainTabItem> normalTabs) {
        if(FP.empty(normalTabs)) {
            return;
        }
        sortByCount(normalTabs);
    }

    /**
     * Splits the list just after the video tab: [a, game-video, b, c] gives begins [a, game-video]
     * and lasts [b, c]. Only lasts is reordered before the list is rebuilt. Without a video tab,
     * findVideoIndex returns the size and nothing changes. With no saved counts, the list is
     * rebuilt in its original order.
     */
    private void sortByCount(List<NFTVMainTabItem> tabItems) {
        int index = findVideoIndex(tabItems);
        if(index == tabItems.size()) {
            return;//视频之后没有tab，不排序
        }
        List<NFTVMainTabItem> begins = ListEx.subListCopy(tabItems, 0, index, null);
        List<NFTVMainTabItem> lasts = ListEx.subListCopy(tabItems, index, tabItems.size(), null);
        if(FP.empty(begins) || FP.empty(lasts)) {
            return;
        }
        final JSONObject tabPresenterCount = PreferenceUtils.getTabPresenterCount();
        if(tabPresenterCount != null) {
            // Orders by saved count, highest first, because leftCount reads the right item's
            // count. Null items go last and missing ids count as 0; with b=5 and c=12, c comes
            // before b.
            Collections.sort(lasts, (left, right) -> {
                if(left == null && right == null) {
                    return 0;
                }
                if(left == null) {
                    return 1;
                }
                if(right == null) {
                    return -1;
                }
                int leftCount = tabPresenterCount.optInt(right.sTabId, 0);
                int rightCount = tabPresenterCount.optInt(left.sTabId, 0);
                return leftCount - rightCount;
            });
        }
        ListEx.clear(tabItems);
        ListEx.addAll(tabItems, begins);
        ListEx.addAll(tabItems, lasts);
    }

    /**
     * Returns the position just after the first "game-video" item, or the list size if there is
     * none.
     */
    private int findVideoIndex(List<NFTVMainTabItem> tabItems) {
        int index = 0;
        for(NFTVMainTabItem item : tabItems) {
            if(TAB_VIDEO.equals(item.sTabId)) {
                index++;
                break;
            }
            index++;
        }
        return index;
    }
}
