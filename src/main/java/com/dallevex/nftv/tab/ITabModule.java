/*
 * Declares the main-screen tab service: requesting the tab list and binding views to it, tracking
 * the current and focused tab, checking server visibility of a tab, holding the recommend tab's
 * context string and requesting popups. List updates reach views through bindTabList, and server
 * checks answer through a DataCallback.
 */
package com.dallevex.nftv.tab;

import android.support.v4.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleRsp;
import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.nftv.util.module.DataCallback;

import java.util.List;

/**
 * tab相关逻辑
 */
public interface ITabModule {


    /**
     * Carries the tab list, the id of the default tab and whether the list came from the server
     * (false while only the stored or fixed tabs are known).
     */
    class TabListInfo {
        public final List<NFTVMainTabItem> tabItems;
        public final String tabId;
        public final boolean visible;

        /**
         * The list is stored by reference, not copied, so later changes to the caller's list show
         * through. The third argument is kept as visible.
         */
        public TabListInfo(List<NFTVMainTabItem> t, String id, boolean needOpenPanel) {
            tabItems = t;
            tabId = id;
            visible = needOpenPanel;
        }
    }

    void requestTabList();

    void recordTabPresenterCount();

    <V> void bindTabList(V v, ViewBinder<V, TabListInfo> callback);

    <V> void unbindTabList(V v);

    /**
     * The server answer arrives through the callback, not as a return value; both arguments must
     * be non-null.
     */
    void checkServerLimit(@NonNull String tabID, @NonNull DataCallback<CheckNFTVLocalTabContentVisibleRsp> callback);

    void setCurrentTab(@NonNull String tabID, String tabName);

    boolean currentTabIsRecommend();

    /**
     * Declared non-null, so callers may use the id without a null check.
     */
    @NonNull
    String currentTabId();

    String currentTabName();

    /**
     * matchTag may be null, so implementations must accept a null argument.
     */
    boolean isMatchConfigTab(@Nullable String matchTag);

    boolean isMatchConfigDynamicTab(@Nullable String matchTag);

    String currentFocusTabId();

    void setCurrentFocusTab(String focusTabId, String focusTab);

    boolean currentTabIsVideo();

    /**
     * 判断某个tab是否被服务器可见
     */
    boolean checkWhetherHasTab(String tabId);

    void updateRecommendTabContext(String recommendTabContext);

    String getRecommendTabContext();

    boolean hasRecommendTab();

    Pair<Boolean, String> checkNeedSortTab();

    void requestPopupWindow(String from);
}
