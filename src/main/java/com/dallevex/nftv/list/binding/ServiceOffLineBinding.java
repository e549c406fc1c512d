/*
 * Shows a service-unavailable hint cell by passing the whole NFTVListItem to
 * ServiceOffLineViewHolder.setHint. The binding reads no field itself, so the holder alone decides
 * which text appears.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.ServiceOffLineViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

/**
 * 提示服务不可用
 */
@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = ServiceOffLineViewHolder.class)
public class ServiceOffLineBinding implements BaseRecyclerViewHolderBinding<ServiceOffLineViewHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<ServiceOffLineViewHolder> getHolderType() {
        return ServiceOffLineViewHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull ServiceOffLineViewHolder holder, @NonNull NFTVListItem data) {
        // This differs from the no-content hint binding only in the holder type it binds. Any
        // reset or null handling for the item is up to setHint.
        holder.setHint(data);
    }
}
