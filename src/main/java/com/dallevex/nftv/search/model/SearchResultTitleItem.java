/*
 * Model for a title row of type 112; mType keeps a caller-given type apart from that fixed number.
 */
package com.dallevex.nftv.search.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

/**
 * 热搜词\搜索完成Title
 */
public class SearchResultTitleItem extends AbstractLineItem<String> {
    public int mType;

    public SearchResultTitleItem(String titleTv, int type) {
        super(112, titleTv);
        this.mType=type;

    }
}
