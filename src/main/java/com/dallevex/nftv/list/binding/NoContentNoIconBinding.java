/*
 * Shows a hint-text cell by handing the whole NFTVListItem to NoContentNoIconViewHolder.setHint,
 * which decides what to display. No reset, focus id or field read happens here.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.NoContentNoIconViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

/**
 * 提示文字
 */
@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = NoContentNoIconViewHolder.class)
public class NoContentNoIconBinding implements BaseRecyclerViewHolderBinding<NoContentNoIconViewHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<NoContentNoIconViewHolder> getHolderType() {
        return NoContentNoIconViewHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull NoContentNoIconViewHolder holder, @NonNull NFTVListItem data) {
        // The item is passed as is and no reset comes first. Unlike the card bindings, this code
        // reads no field itself, so clearing old state is left to setHint.
        holder.setHint(data);
    }
}
