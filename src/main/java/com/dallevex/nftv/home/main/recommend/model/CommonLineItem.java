/*
 * Models one row of type 107 holding up to four list items, together with its entrance, theme
 * index, start index, sub-type and a listener for click reports. itemClick does nothing.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.ArkUtils;
import com.dallevex.mtp.utils.FP;

import java.util.List;

public class CommonLineItem extends AbstractLineItem<List<TVListItem>> {
    public static final int MAX_CELL_COUND = 4;
    public final int mItemStartIndex;
    public final int mThemeIndex;
    public final int mSubType;
    public OnReportListener mOnReportListener;

    /**
     * Callbacks for reporting a click on a cell or on the more entry, given action type, line,
     * location, row and item.
     */
    public interface OnReportListener {
        public void clickItem(int aType, int lineNum, int loc, int row, TVListItem item);

        public void clickMore(int aType, int lineNum, int loc, int row, TVListItem item);
    }


    public CommonLineItem(int entrance, int themeIndex, int itemStartIndex, int subType, List<TVListItem> itemList, OnReportListener reportListener) {
        super(107, itemList);
        this.entrance = entrance;
        mItemStartIndex = itemStartIndex;
        mThemeIndex = themeIndex;
        mSubType = subType;
        mOnReportListener = reportListener;
        // Example: a five-item list exceeds MAX_CELL_COUND and goes to crashIfDebug, yet the item
        // is still built with that list.
        if (FP.empty(itemList) || itemList.size() > MAX_CELL_COUND) {
            ArkUtils.crashIfDebug("invalid items");
        }
    }

    @Override
    public void itemClick(View v) {
    }

}
