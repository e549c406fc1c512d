/*
 * Binding whose BindingDictionary annotation names NFTVDynamicBindingFactory as its host and pairs
 * HeaderHintViewHolder with NFTVListItem. Binding passes the whole item to the holder's setHint,
 * with no reset or focus-id step. The two type getters return the same classes the annotation
 * names, so the two must change together.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.HeaderHintViewHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = HeaderHintViewHolder.class,
        model = NFTVListItem.class
)
public class HeaderHintBinding implements BaseRecyclerViewHolderBinding<HeaderHintViewHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull HeaderHintViewHolder holder, @NonNull NFTVListItem item) {
        // The holder reads what it needs from the item itself.
        holder.setHint(item);
    }

    @NonNull
    @Override
    public Class<HeaderHintViewHolder> getHolderType() {
        return HeaderHintViewHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
