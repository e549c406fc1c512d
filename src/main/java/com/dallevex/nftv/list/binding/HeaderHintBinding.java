/*
 * Binds an NFTVListItem to a HeaderHintViewHolder by passing the whole item to setHint.
 * @BindingDictionary registers the pair with NFTVDynamicBindingFactory, the lookup bindHolder
 * uses, and the two type getters let bindHolder reject a mismatched holder or item.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.HeaderHintViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = HeaderHintViewHolder.class
)
public class HeaderHintBinding implements BaseRecyclerViewHolderBinding<HeaderHintViewHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<HeaderHintViewHolder> getHolderType() {
        return HeaderHintViewHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull HeaderHintViewHolder holder, @NonNull NFTVListItem dataModel) {
        holder.setHint(dataModel);
    }
}
