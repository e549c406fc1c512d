/*
 * Pairs a holder type with a data type: it fills a holder from data and reports both Class
 * objects.
 */
package com.dallevex.nftv.ui.tv.list;

import android.support.annotation.NonNull;

public interface BaseRecyclerViewHolderBinding<T extends DynamicRowAdapter.IRowItemHolder, D> {
    void bindData2Holder( @NonNull T holder,  @NonNull D data);
    @NonNull Class<D> getDataType();
    @NonNull Class<T> getHolderType();
}
