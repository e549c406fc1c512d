/*
 * Binds a subscription card by passing the whole NFTVListItem to
 * UserSubscribeItemHolder.bindData2Holder. It has the same shape as the history card binding, with
 * a different holder.
 */
package com.dallevex.nftv.list.binding.user;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.user.UserSubscribeItemHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = UserSubscribeItemHolder.class)
public class UserSubscribeCardBinding implements BaseRecyclerViewHolderBinding<UserSubscribeItemHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<UserSubscribeItemHolder> getHolderType() {
        return UserSubscribeItemHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull UserSubscribeItemHolder holder, @NonNull NFTVListItem data) {
        // Any reset, field reading or focus handling happens inside the holder's own
        // bindData2Holder. This binding only forwards the item.
        holder.bindData2Holder(data);
    }
}
