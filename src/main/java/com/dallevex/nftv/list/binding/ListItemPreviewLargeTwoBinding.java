/*
 * Binds an NFTVListItem to a ListItemPreviewLargeTwoHolder, registered with
 * NFTVDynamicBindingFactory through @BindingDictionary. The whole item is passed to bindData.
 * Unlike several sibling bindings, this one calls no setFocusId, so any focus id handling is left
 * to the holder.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.preview.ListItemPreviewLargeTwoHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = ListItemPreviewLargeTwoHolder.class
)
public class ListItemPreviewLargeTwoBinding implements BaseRecyclerViewHolderBinding<ListItemPreviewLargeTwoHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<ListItemPreviewLargeTwoHolder> getHolderType() {
        return ListItemPreviewLargeTwoHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull ListItemPreviewLargeTwoHolder holder, @NonNull NFTVListItem dataModel) {
        holder.bindData(dataModel);
    }
}
