/*
 * Binds the service-offline notice: the holder gets the whole item through setHint and reads what
 * it needs from it. No reset or focus id is applied here. The holder and data classes returned
 * match the annotation.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.ServiceOffLineViewHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 服务下线提示
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = ServiceOffLineViewHolder.class,
        model = NFTVListItem.class
)
public class ServiceOffLineBinding implements BaseRecyclerViewHolderBinding<ServiceOffLineViewHolder, NFTVListItem> {

    @Override
    public void bindData2Holder(@NonNull ServiceOffLineViewHolder holder, @NonNull NFTVListItem item) {
        // Same single-call shape as HeaderHintBinding, but with its own holder class.
        holder.setHint(item);
    }

    @NonNull
    @Override
    public Class<ServiceOffLineViewHolder> getHolderType() {
        return ServiceOffLineViewHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
