/*
 * Model for a line of hot search words. Unlike the other search items, its type number comes from
 * the caller. isFirstItem starts false and nothing here sets it.
 */
package com.dallevex.nftv.search.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVHotSearchItem2025;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

import java.util.List;

/**
 *热搜词模型
 */
public class SearchResultHotWordItem extends AbstractLineItem<List<NFTVHotSearchItem2025>> {
    public boolean isFirstItem = false;

    public SearchResultHotWordItem(@NonNull List<NFTVHotSearchItem2025> data, int type) {
        super(type, data);

    }


}
