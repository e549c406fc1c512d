/*
 * Models one row of a list: the item list handed to the base class, the entrance, theme and start
 * indices, and a listener that takes cell and more clicks for reporting.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.ArkUtils;
import com.dallevex.mtp.utils.FP;

import java.util.List;

/**
 * Row of up to MAX_CELL_COUND NFTV list items (the last one may be a "more" entry), with the view
 * type of CommonLineItem, whose holder shows it.
 */
public class NFTVCommonLineItem extends AbstractLineItem<List<NFTVListItem>> {
    public static final int MAX_CELL_COUND = 4;
    /**
     * mItemStartIndex, mThemeIndex and mSubType are kept for the report callbacks.
     */
    public final int mItemStartIndex;
    public final int mThemeIndex;
    public final int mSubType;
    public OnReportListener mOnReportListener;

    public interface OnReportListener {
        void clickItem(int aType, int lineNum, int loc, int row, NFTVListItem item);

        void clickMore(int aType, int lineNum, int loc, int row, NFTVListItem item);
    }

    public NFTVCommonLineItem(int entrance, int themeIndex, int itemStartIndex, int subType, List<NFTVListItem> itemList, OnReportListener reportListener) {
        // Fixes the row's view type at 107, whatever items it holds.
        super(107, itemList);
        this.entrance = entrance;
        mItemStartIndex = itemStartIndex;
        mThemeIndex = themeIndex;
        mSubType = subType;
        mOnReportListener = reportListener;
        // A null or empty list, or one longer than MAX_CELL_COUND (five items gives 5 > 4), is
        // reported through crashIfDebug; all fields above are already set by then.
        if (FP.empty(itemList) || itemList.size() > MAX_CELL_COUND) {
            ArkUtils.crashIfDebug("invalid items");
        }
    }

    /**
     * Clicks are handled per cell rather than on the row.
     */
    @Override
    public void itemClick(View v) {
    }
}
