/*
 * Model for the comprehensive-results "more" button row. It passes type 134 to AbstractLineItem,
 * matching the holder registered under that number.
 */
package com.dallevex.nftv.search.model;

import android.support.annotation.NonNull;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

/**
 * 搜索结果-综合-更多
 */
public class SearchContentResultComprehensiveMoreButtonItem extends AbstractLineItem<Object> {

    public SearchContentResultComprehensiveMoreButtonItem(@NonNull Object data) {
        super(134, data);
    }
}
