/*
 * Builds, once at class load, an insertion-ordered map of three fixed main tabs keyed by tab id,
 * and exposes its size and a fresh list of its items.
 */
package app.core;

import com.duowan.HUYA.NFTVMainTabItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description: 分类、视频、首页 三个固定tab
 */
public class FixedTabs {

    /**
     * Insertion order is kept, so lists come out as fix-category, then fix-video, then
     * fix-recommend.
     */
    public static final LinkedHashMap<String, NFTVMainTabItem> fixedTabs = new LinkedHashMap<>(3);


    static {
        // 分类
        NFTVMainTabItem itemCategory = new NFTVMainTabItem();
        itemCategory.sTabName = "分类";
        itemCategory.sTabId = "fix-category";
        SafeMaps.put(fixedTabs, itemCategory.sTabId, itemCategory);

        // 视频
        NFTVMainTabItem itemVideo = new NFTVMainTabItem();
        itemVideo.sTabName = "视频";
        itemVideo.sTabId = "fix-video";
        SafeMaps.put(fixedTabs, itemVideo.sTabId, itemVideo);

        // 首页
        NFTVMainTabItem itemRecommend = new NFTVMainTabItem();
        itemRecommend.sTabName = "首页";
        itemRecommend.sTabId = "fix-recommend";
        SafeMaps.put(fixedTabs, itemRecommend.sTabId, itemRecommend);
    }

    public static int getTabCount() {
        return SafeMaps.size(fixedTabs);
    }

    public static List<NFTVMainTabItem> getStaticTabs() {
        List<NFTVMainTabItem> list;
        Collection<NFTVMainTabItem> collection = SafeMaps.values(fixedTabs);

        // A null result yields an empty list rather than null.
        if (collection == null) {
            list = new ArrayList<>();
        } else {
            // Copies into a new list, so callers may reorder or shrink it without changing the
            // map; the tab items themselves are shared.
            list = new ArrayList<>(collection);
        }
        return list;
    }

}
