/*
 * Supplies DynamicRowAdapter with what it needs for NFTVListTheme rows that hold NFTVListItem
 * entries. Row and item view types come straight from each object's iViewType, holders are built
 * by ItemViewHolderFactory for a row type, and binding is looked up from the holder's class and
 * the item.
 */
package com.duowan.kiwitv.list;

import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.kiwitv.main.ItemViewHolderFactory;
import com.duowan.kiwitv.main.list.IViewBinding;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NFTVRowItemAdapter implements IRowItemAdapter<NFTVListTheme, NFTVListItem> {


    @Override
    public int getRowType(NFTVListTheme object) {
        return object.iViewType;
    }

    @Override
    public int getItemType(NFTVListItem NFTVListItem) {
        return NFTVListItem.iViewType;
    }

    @Override
    public int getRowCount(NFTVListTheme object) {
        // The row count is taken from the theme's iViewStyle value, not from the size of
        // getVItems().
        return object.iViewStyle;
    }

    @Override
    public DynamicRowAdapter.IRowItemHolder createRowItem(ViewGroup parent, int rowType) {
        return ItemViewHolderFactory.createViewHolder(parent.getContext(), parent, rowType);
    }

    @Override
    public void bindRowItem(DynamicRowAdapter.DynamicRowHolder<NFTVListTheme, NFTVListItem> target, DynamicRowAdapter.IRowItemHolder holder, NFTVListItem object) {
        IViewBinding viewBinding = ItemViewHolderFactory.getViewBinding(holder.getClass(), object);
        // When the factory has no binding for this holder class and item, the holder is left
        // unbound.
        if(viewBinding != null) {
            viewBinding.bindViewHolder(holder, object);
        }
    }

    @NotNull
    @Override
    public List<NFTVListItem> getItemDataFromRow(NFTVListTheme object) {
        return object.getVItems();
    }
}
