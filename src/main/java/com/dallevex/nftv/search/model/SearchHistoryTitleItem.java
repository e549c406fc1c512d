/*
 * Model for the search history title row, type 113, holding the title string.
 */
package com.dallevex.nftv.search.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

/**
 *搜索历史记录标题
 */
public class SearchHistoryTitleItem extends AbstractLineItem<String> {
    public SearchHistoryTitleItem(String title) {
        super(113, title);
    }

}
