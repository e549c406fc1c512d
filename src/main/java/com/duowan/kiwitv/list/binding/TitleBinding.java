/*
 * Binds a title row with an icon: after reset, the icon is loaded from the item's sAvatar field
 * and the title from sTitle. No focus id is set, unlike the card bindings. The type getters return
 * the classes named in the annotation.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.TitleViewHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 标题，带图标
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = TitleViewHolder.class,
        model = NFTVListItem.class
)
public class TitleBinding implements BaseRecyclerViewHolderBinding<TitleViewHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull TitleViewHolder holder, @NonNull NFTVListItem item) {
        holder.reset();
        // The icon is taken from the item's avatar field.
        holder.setIcon(item.sAvatar);
        holder.setTitle(item.sTitle);
    }

    @NonNull
    @Override
    public Class<TitleViewHolder> getHolderType() {
        return TitleViewHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
