/*
 * Contract DynamicRowAdapter uses per row: map row data to a row type and an IRowItemWrapper,
 * create item holders by item type, then bind each item with its adapter position and its row and
 * column indices.
 */
package com.dallevex.ui.tv.list;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 *
 * 排成Row后的RowItem适配器，适用于DynamicRowAdapter
 *
 * @param <ROW_DATA>    每行配置数据，行类型、行内避距、偏移等
 * @param <HOLDER>      必须继承{@link DynamicRowAdapter.IRowItemHolder}
 */
public interface IRowAdapter<ROW_DATA, HOLDER extends DynamicRowAdapter.IRowItemHolder> {

    int getRowType(@NonNull ROW_DATA rowData);

    @NonNull
    IRowItemWrapper<ROW_DATA> getRowItemWrapper(@NonNull ROW_DATA rowData);

    @NonNull HOLDER createRowItem(@NonNull ViewGroup parent, int rowItemType);

    void bindRowItem(ROW_DATA rowData, HOLDER holder, Object itemData, int position, int rowIndex, int columnIndex);

}
