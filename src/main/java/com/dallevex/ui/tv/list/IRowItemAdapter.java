/*
 * Declares callbacks that turn a row object into its item list, item and row types, row count,
 * padding and item spacing, that create item holders, and that receive holder attach and detach
 * events from a RecyclerView.
 */
package com.dallevex.ui.tv.list;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public interface IRowItemAdapter<ROW_DATA, ITEM_DATA> {

    @NonNull
    List<ITEM_DATA> getItemDataFromRow(@NonNull ROW_DATA rowData);

    int getItemType(@NonNull ITEM_DATA itemData);

    void onHolderAttach(@NonNull RecyclerView recyclerView, @NonNull DynamicRowAdapter.IRowItemHolder<ITEM_DATA> data);

    void onHolderDetached(@NonNull RecyclerView recyclerView, @NonNull DynamicRowAdapter.IRowItemHolder<ITEM_DATA> data);

    @NonNull
    DynamicRowAdapter.IRowItemHolder<ITEM_DATA> createRowItem(@NonNull ViewGroup noName, int viewType);

    int getRowType(@NonNull ROW_DATA rowData);
    int getRowCount(@NonNull ROW_DATA rowData);
    /**
     * Returns nothing, so padding for the row at the given position can only be passed back
     * through the supplied Rect.
     */
    void getRowPadding(@NonNull ROW_DATA rowData , int position,@NonNull Rect padding);
    int getRowItemSpace(int rowHeight);
}
