/*
 * Wraps a list of SearchRankWordInfo entries as a line item; the caller picks the type code, which
 * is passed after the list.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;

import com.duowan.HUYA.SearchRankWordInfo;

import java.util.List;

public class SearchResultHistoryItem extends AbstractLineItem<List<SearchRankWordInfo>> {


    public SearchResultHistoryItem(@NonNull List<SearchRankWordInfo> list, int type) {
        super(type, list);
    }

}
