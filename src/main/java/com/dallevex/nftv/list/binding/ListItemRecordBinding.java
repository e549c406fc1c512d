/*
 * Binds an NFTVListItem to a ListItemRecordHolder, registered with NFTVDynamicBindingFactory
 * through @BindingDictionary. The focus id is assigned from the row and column already on the
 * holder before the whole item is passed to bindData.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.ListItemRecordHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = ListItemRecordHolder.class
)
public class ListItemRecordBinding implements BaseRecyclerViewHolderBinding<ListItemRecordHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<ListItemRecordHolder> getHolderType() {
        return ListItemRecordHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull ListItemRecordHolder holder, @NonNull NFTVListItem dataModel) {
        holder.setFocusId();
        holder.bindData(dataModel);
    }
}
