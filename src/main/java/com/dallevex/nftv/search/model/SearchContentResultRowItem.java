/*
 * Model for a row of search results, type 150, built from an NFTVListThemeV2 whose sTitle goes to
 * the base class. A null data argument therefore throws at that lookup.
 */
package com.dallevex.nftv.search.model;

import com.duowan.HUYA.NFTVListThemeV2;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

/**
 * 搜索结果-全部
 */

public class SearchContentResultRowItem extends AbstractLineItem<NFTVListThemeV2> {

    public static final int MAX_COLUMN = 3;     // row每行最多几个数据
    public int template;
    public String keyWord;

    public SearchContentResultRowItem(NFTVListThemeV2 data, int template, String keyWord) {
        super(150, data, data.sTitle);
        this.template = template;
        this.keyWord = keyWord;
    }
}
