/*
 * Builds a fixed registry of built-in main tabs once, in the static block, keyed by tab id.
 * Lookups by id and the full tab list both read from that one map, so every caller sees the same
 * item objects.
 */
package com.dallevex.nftv.tab;

import com.duowan.HUYA.NFTVMainTabItem;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class StaticTabConfig {

    public static final String STATIC_TAB_ID_CATEGORY = "fix-category";
    public static final String STATIC_TAB_NAME_CATEGORY = "分类";

    public static final String STATIC_TAB_ID_RECOMMEND = "fix-recommend";
    public static final String STATIC_TAB_NAME_RECOMMEND = "首页";
    public static final String STATIC_TAB_ID_VIDEO = "fix-video";
    public static final String STATIC_TAB_VIDEO = "视频";
    public static final String TAB_PAY_ZONE = "pay-zone";

    /**
     * LinkedHashMap keeps insertion order, so getStaticTabs returns category, video, recommend in
     * that order, not the order the constants are declared in.
     */
    private static final LinkedHashMap<String, NFTVMainTabItem> sTabs = new LinkedHashMap<>(6);

    static {
        NFTVMainTabItem itemCategory = new NFTVMainTabItem();
        itemCategory.sTabName = STATIC_TAB_NAME_CATEGORY;
        itemCategory.sTabId = STATIC_TAB_ID_CATEGORY;
        MapEx.put(sTabs, STATIC_TAB_ID_CATEGORY, itemCategory);

        NFTVMainTabItem itemDynamic = new NFTVMainTabItem();
        itemDynamic.sTabName = STATIC_TAB_VIDEO;
        itemDynamic.sTabId = STATIC_TAB_ID_VIDEO;
        MapEx.put(sTabs, STATIC_TAB_ID_VIDEO, itemDynamic);

        NFTVMainTabItem itemRecommend = new NFTVMainTabItem();
        itemRecommend.sTabName = STATIC_TAB_NAME_RECOMMEND;
        itemRecommend.sTabId = STATIC_TAB_ID_RECOMMEND;
        MapEx.put(sTabs, STATIC_TAB_ID_RECOMMEND, itemRecommend);
    }

    public static NFTVMainTabItem getTabById(String id) {
        // Any id that is not one of the three registered ids yields null.
        return MapEx.get(sTabs, id, null);
    }

    public static List<NFTVMainTabItem> getStaticTabs() {
        Collection<NFTVMainTabItem> values = MapEx.values(sTabs);
        // Each call returns a new list, so callers may add or remove entries without changing the
        // registry; the items in it are still the shared instances, and a null values collection
        // gives an empty list.
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

}
