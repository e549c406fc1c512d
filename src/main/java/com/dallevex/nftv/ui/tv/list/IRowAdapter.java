/*
 * Contract for a row adapter: it maps row data to a row type, creates a holder per type, supplies
 * the row's layout wrapper, and binds each item given its data, row position, item position and
 * item type.
 */
package com.dallevex.nftv.ui.tv.list;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface IRowAdapter<ROW_DATA, HOLDER extends DynamicRowAdapter.IRowItemHolder> {



    void setInnerRowPosition(HOLDER rowHolder, int position);

    int getRowType(@NonNull ROW_DATA data);

    @NonNull
    IRowItemWrapper<ROW_DATA> getRowItemWrapper(@NonNull ROW_DATA rowData);

    @NonNull
    HOLDER createRowItem(@NonNull ViewGroup parent, int rowType);

    /**
     * @param itemData           数据
     * @param rowPosition        行号
     * @param itemPosition       item号
    */
    void bindRowItem(ROW_DATA rowData, HOLDER itemHolder, Object itemData, int rowPosition, int itemPosition, int itemType);

}
