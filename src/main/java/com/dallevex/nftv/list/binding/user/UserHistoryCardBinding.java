/*
 * Binds a history card by passing the whole NFTVListItem to UserHistoryItemHolder.bindData2Holder.
 */
package com.dallevex.nftv.list.binding.user;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.user.UserHistoryItemHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = UserHistoryItemHolder.class)
public class UserHistoryCardBinding implements BaseRecyclerViewHolderBinding<UserHistoryItemHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<UserHistoryItemHolder> getHolderType() {
        return UserHistoryItemHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull UserHistoryItemHolder holder, @NonNull NFTVListItem data) {
        // Any reset, field reading or focus handling happens inside the holder's own
        // bindData2Holder. This binding only forwards the item and adds no step of its own.
        holder.bindData2Holder(data);
    }
}
