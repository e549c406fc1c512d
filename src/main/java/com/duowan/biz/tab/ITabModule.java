/*
 * Declares the main-tab service. It publishes the tab list to bound views, tracks the current tab
 * by id and name, and records per-tab view counts. It also hands out a pending sort request once.
 * Game tabs are identified by the prefix "game-" plus a game id.
 */
package com.duowan.biz.tab;

import android.support.v4.util.Pair;

import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.ark.bind.ViewBinder;

import java.util.List;

/**
 * Tab接口
 */
public interface ITabModule {

    /**
     * Used as a prefix, not an exact id: any tab id starting with "conf_match" counts as the new
     * match config tab.
     */
    String TAB_MATCH_NEW = "conf_match";
    String TAB_MATCH = "game-match";
    String TAB_VIDEO = "game-video";
    String TAB_TV_STATION = "game-tvstation";

    /**
     * Tab的前缀
     */
    String TAB_ID_PREFIX = "game-";

    <V> void bindTabList(V binder, ViewBinder<V, List<NFTVMainTabItem>> viewBinder);
    <V> void unbindTabList(V binder);
    /**
     * 请求 TabList 列表
     */
    void requestTabList();

    /**
     * 设置当前Tab，切换过程中调用输入新的Tab_id
     */
    void setCurrentTab(String tabId, String tabName);

    /**
     * 当前Tab是否是历史
     */
    boolean currentTabIsHistory();

    /**
     * 当前Tab是否是关注
     */
    boolean currentTabIsSubscribe();

    /**
     * 当前Tab是否是推荐
     */
    boolean currentTabIsRecommend();

    /**
     * 当前Tab是否是视频
     */
    boolean currentTabIsVideo();

    /**
     * 当前Tab是否是tv台
     */
    boolean currentTabIsTvStation();
    /**
     * 当前Tab是 赛程 或者 分类
     */
    boolean currentTabIsMatchOrCategory();

    /**
     * 返回当前tab id
     */
    String currentTabId();

    /**
     * Returns whatever name was last passed to setCurrentTab.
     */
    String currentTabName();

    /**
     * 记录各个Tab的Presenter数量
     */
    void recordTabPresenterCount();

    /**
     * 把这个游戏id所在的Tab变为置顶
     */
    void tabTopByGameId(int gameId);

    /**
     * 是否存在某个游戏id所在的tab
     */
    boolean checkTabExistByGameId(int gameId);

    /**
     * 是否需要排序tab
     */
    Pair<Boolean, String> checkNeedSortTab();

    /**
     * 判断是否存在某个tabId
     */
    boolean checkWhetherHasTab(String tabId);
}
