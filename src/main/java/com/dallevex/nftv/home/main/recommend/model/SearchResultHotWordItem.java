/*
 * Wraps a list of ranked search words as a row item whose type comes from the caller, with a top
 * padding read from resources and a first-item flag that defaults to false.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

import java.util.List;

public class SearchResultHotWordItem extends AbstractLineItem<List<SearchRankWordInfo>> {

    public int mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30);
    public boolean isFirstItem = false;

    public SearchResultHotWordItem(List<SearchRankWordInfo> itemList, int type) {
        super(type, itemList);
    }
}
