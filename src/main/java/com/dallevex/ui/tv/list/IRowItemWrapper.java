/*
 * Describes the items of one row: their count, lookup by index and view type, plus the row count,
 * padding and item spacing; getRowPadding fills the caller's Rect instead of returning a new one.
 */
package com.dallevex.ui.tv.list;

import android.graphics.Rect;
import android.support.annotation.NonNull;

/**
 *
 * 行内数据包装器
 *
 * @param <ROW_DATA>    每行配置数据，行类型、行内避距、偏移等
 */
public interface IRowItemWrapper<ROW_DATA> {

    int getItemCount(@NonNull ROW_DATA rowData);

    Object getItemDataByIndex(@NonNull ROW_DATA rowData, int index);

    // ItemView类型，如：header、相同类型不同高度的视图、不同类型视图等都以此区分
    int getItemType(@NonNull Object itemData);

    void getRowPadding(@NonNull ROW_DATA rowData, int columnCount, @NonNull Rect outPadding);

    int getRowCount(@NonNull ROW_DATA rowData);

    int getRowItemVerticalSpace(@NonNull ROW_DATA rowData);

    int getRowItemHorizontalSpace(@NonNull ROW_DATA rowData);

}
