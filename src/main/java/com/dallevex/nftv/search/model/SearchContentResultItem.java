/*
 * Model for one search result card of type 151. It carries an NFTVListItem, a keyCode handed to
 * the base class, and the searched keyword.
 */
package com.dallevex.nftv.search.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

/**
 * 搜索结果-全部-item
 */

public class SearchContentResultItem extends AbstractLineItem<NFTVListItem> {

    public String keyWord;

    public SearchContentResultItem(@NonNull NFTVListItem data,String keyCode,String keyWord) {
        super(151, data,keyCode);
        this.keyWord = keyWord;
    }
}
