/*
 * Interface for filling a row item holder with data from a model of type D.
 */
package com.duowan.kiwitv.main.list;

import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;

public interface IViewBinding<T extends DynamicRowAdapter.IRowItemHolder, D> {
    void bindViewHolder(DynamicRowAdapter.IRowItemHolder holder, D model);
}
