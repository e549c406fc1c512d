/*
 * Fills a section-title row from an NFTVListItem after resetting the holder. sAvatar is the icon
 * source and sTitle is the text.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.TitleViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = TitleViewHolder.class)
public class TitleBinding implements BaseRecyclerViewHolderBinding<TitleViewHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<TitleViewHolder> getHolderType() {
        return TitleViewHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull TitleViewHolder holder, @NonNull NFTVListItem data) {
        // reset comes before setIcon and setTitle so it cannot clear them. No focus id is set,
        // unlike the card bindings in this package.
        holder.reset();
        holder.setIcon(data.sAvatar);
        holder.setTitle(data.sTitle);
    }
}
