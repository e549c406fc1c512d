/*
 * Fills a subscription title row. The holder is reset, then given the item's sTitle.
 */
package com.dallevex.nftv.list.binding.user;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.user.UserSubscribeTitleViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = UserSubscribeTitleViewHolder.class)
public class UserSubscribeTitleBinding implements BaseRecyclerViewHolderBinding<UserSubscribeTitleViewHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<UserSubscribeTitleViewHolder> getHolderType() {
        return UserSubscribeTitleViewHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull UserSubscribeTitleViewHolder holder, @NonNull NFTVListItem data) {
        // reset runs first so it cannot clear the title. As in the history title binding, no icon
        // or focus id is set, and sAvatar is not read.
        holder.reset();
        holder.setTitle(data.sTitle);
    }
}
