/*
 * Holds the fixed tabs that lead the main tab list. A static block builds one item each for
 * category, all, history and recommend, keyed by id in insertion order. Lookups and copies read
 * that shared map, which nothing here changes after class load.
 */
package com.duowan.biz.tab;

import com.duowan.HUYA.NFTVMainTabItem;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 固定tab的配置信息
 */
public class StaticTabConfig {

    /**
     * Each declaration pairs a tab id with its display name. The "fix-" ids mark fixed tabs, while
     * "game-all" shares the game tab prefix.
     */
    public static final String STATIC_TAB_ID_RECOMMEND = "fix-recommend", STATIC_TAB_NAME_RECOMMEND = "推荐";
    public static final String STATIC_TAB_ID_CATEGORY = "fix-category", STATIC_TAB_NAME_CATEGORY = "分类";
    public static final String STATIC_TAB_ID_HISTORY = "fix-history", STATIC_TAB_NAME_HISTORY = "历史";
    public static final String STATIC_TAB_ID_ALL = "game-all", STATIC_TAB_NAME_ALL = "全部";
    public static final String STATIC_TAB_ID_SUBSCRIBE = "fix-subscribe", STATIC_TAB_NAME_SUBSCRIBE = "精选";

    /**
     * Insertion order matters here because getStaticTabs returns the items in the order they were
     * put in.
     */
    private static final LinkedHashMap<String, NFTVMainTabItem> sTabs = new LinkedHashMap<>(6);

    static {
        // 分类
        NFTVMainTabItem tabItem = new NFTVMainTabItem();
        tabItem.sTabName = STATIC_TAB_NAME_CATEGORY;
        tabItem.sTabId = STATIC_TAB_ID_CATEGORY;
        MapEx.put(sTabs, STATIC_TAB_ID_CATEGORY, tabItem);

        // 全部
        tabItem = new NFTVMainTabItem();
        tabItem.sTabName = STATIC_TAB_NAME_ALL;
        tabItem.sTabId = STATIC_TAB_ID_ALL;
        MapEx.put(sTabs, STATIC_TAB_ID_ALL, tabItem);

        // 历史
        tabItem = new NFTVMainTabItem();
        tabItem.sTabName = STATIC_TAB_NAME_HISTORY;
        tabItem.sTabId = STATIC_TAB_ID_HISTORY;
        MapEx.put(sTabs, STATIC_TAB_ID_HISTORY, tabItem);

        // 推荐
        tabItem = new NFTVMainTabItem();
        tabItem.sTabName = STATIC_TAB_NAME_RECOMMEND;
        tabItem.sTabId = STATIC_TAB_ID_RECOMMEND;
        MapEx.put(sTabs, STATIC_TAB_ID_RECOMMEND, tabItem);
    }

    /**
     * Returns null for an id that is not one of the four mapped tabs.
     */
    public static NFTVMainTabItem getTabById(String tabId) {
        return MapEx.get(sTabs, tabId, null);
    }

    /**
     * Returns a fresh list in insertion order (category, all, history, recommend), so callers may
     * add to it without touching the map; the items themselves are shared. Returns an empty list
     * if no values come back.
     */
    public static List<NFTVMainTabItem> getStaticTabs() {
        Collection<NFTVMainTabItem> items = MapEx.values(sTabs);
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}
