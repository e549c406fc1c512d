/*
 * Binds an NFTVListItem to a LiveCardDynamicItemHolder, registered with NFTVDynamicBindingFactory
 * through @BindingDictionary. The focus id is set from the holder's row and column first, then
 * bindData receives the whole item.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.LiveCardDynamicItemHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = LiveCardDynamicItemHolder.class
)
public class LiveCardBinding implements BaseRecyclerViewHolderBinding<LiveCardDynamicItemHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<LiveCardDynamicItemHolder> getHolderType() {
        return LiveCardDynamicItemHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull LiveCardDynamicItemHolder holder, @NonNull NFTVListItem dataModel) {
        holder.setFocusId();
        holder.bindData(dataModel);
    }
}
