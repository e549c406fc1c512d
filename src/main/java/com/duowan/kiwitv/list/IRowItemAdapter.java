package com.duowan.kiwitv.list;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.util.List;

public interface IRowItemAdapter<ROW_DATA, ITEM_DATA> {

    /**
     * get the type of row
     */
    int getRowType(ROW_DATA rowData);

    /**
     * get the count of item rows stacked in the row , if is zero , the row is a single scrolling list
     *
     * @return count of item rows
     */
    int getRowCount(ROW_DATA data);

    /**
     * get the data set under the row
     */
    @NonNull
    List<ITEM_DATA> getItemDataFromRow(ROW_DATA data);

    /**
     * create holder to specific type
     */
    DynamicRowAdapter.IRowItemHolder createRowItem(ViewGroup parent, int viewType);

    /**
     * get view type of item data
     */
    int getItemType(ITEM_DATA data);

    /**
     * bind data to item holder
     *
     * @param parentHolder row holder
     * @param itemHolder item holder
     * @param data item data
     */
    void bindRowItem(DynamicRowAdapter.DynamicRowHolder<ROW_DATA, ITEM_DATA> parentHolder, DynamicRowAdapter.IRowItemHolder itemHolder, ITEM_DATA data);
}
