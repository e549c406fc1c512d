/*
 * Describes one row's data for layout: item and row counts, top and bottom padding written into a
 * caller's Rect, item spacing in both directions, and each item's data and type.
 */
package com.dallevex.nftv.ui.tv.list;

import android.graphics.Rect;
import android.support.annotation.NonNull;

/**
 * row 相关数据
 */

public interface IRowItemWrapper<ROW_DATA> {

    /**
     * 一行的item 数量
     */
    int getItemCount(@NonNull ROW_DATA row);

    /**
     * 行数
     */
    int getRowCount(@NonNull ROW_DATA row);

    /**
     * item的顶部和底部边距
     */
    void getRowPadding(@NonNull ROW_DATA row, int rowPosition, @NonNull Rect outPadding);

    /**
     * 横排的间隔
     */
    int getRowItemHorizontalSpace(@NonNull ROW_DATA row);

    /**
     * 竖排的间隔
     */
    int getRowItemVerticalSpace(@NonNull ROW_DATA row);


    /**
     * The type comes from the entry alone, not from the row.
     */
    int getItemType(@NonNull Object entry);

    Object getItemDataByIndex(@NonNull ROW_DATA row, int innerRowItemPos);

}
