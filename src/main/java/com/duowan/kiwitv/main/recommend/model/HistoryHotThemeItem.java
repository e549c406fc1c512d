/*
 * Line item carrying a list of TVListItem entries, with the caller's isHistory value passed where
 * other items pass their fixed type number. It resolves the dph30 dimension into pixels once, at
 * construction, as mPaddingTop.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

import java.util.List;

public class HistoryHotThemeItem extends AbstractLineItem<List<TVListItem>> {
    public int mPaddingTop;

    public HistoryHotThemeItem(@NonNull List<TVListItem> listItem, int isHistory) {
        super(isHistory, listItem);
        mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30);
    }
}
